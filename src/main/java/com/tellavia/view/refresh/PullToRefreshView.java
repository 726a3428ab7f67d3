/*
 * Wraps one scrollable child and turns a downward drag, made while that child is at its top, into
 * a vertical shift of the child that uncovers a refresh header behind it. onInterceptTouchEvent
 * decides when a drag starts. onTouchEvent maps finger travel to an offset. The drag and the
 * animations all go through setTargetOffsetTop, which moves the child, records mCurrentOffsetTop
 * and shows or hides the header. onLayout and drawChild read that offset, so the child keeps its
 * shift across relayouts and only the uncovered band of the header is drawn. Releasing past the
 * threshold starts refreshing and notifies the listener.
 */
package com.tellavia.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrino.school.R;

/**
 * 下拉刷新容器：包住一个可滚动的子View（如列表），子View在顶部时下拉，
 * 露出刷新图（type=sun：天空、楼房、转动的太阳），拉够松开即刷新，
 * 刷新完由调用者 setRefreshing(false) 收起。
 */
public class PullToRefreshView extends ViewGroup {

	/** 拉够这个高度（dp）松开刷新 */
	private static final int DRAG_MAX_DISTANCE = 100;
	/**
	 * Finger travel is scaled by this factor before it becomes an offset, so a 240 px drag moves
	 * the child 120 px.
	 */
	private static final float DRAG_RATE = .5f;
	private static final int TYPE_SUN = 0;

	private View mTarget;
	private FrameLayout mRefreshView;
	private ImageView mSun;
	/**
	 * Header height and release threshold in pixels; 100 dp at density 2.0 gives 200 px.
	 */
	private int mTotalDragDistance;
	/**
	 * The child's current downward shift in pixels, 0 when closed; onLayout adds it so a relayout
	 * leaves the child where the drag or the animation put it.
	 */
	private int mCurrentOffsetTop;
	private int mTouchSlop;
	private boolean mRefreshing;
	/**
	 * Set once the finger has moved down past the touch slop; until then onTouchEvent passes
	 * events to the superclass.
	 */
	private boolean mIsBeingDragged;
	/**
	 * Y of the ACTION_DOWN that began the gesture; both the slop test and the drag offset are
	 * measured from it.
	 */
	private float mInitialMotionY;
	private ValueAnimator mAnimator;
	private OnRefreshListener mListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only TYPE_SUN builds header pictures; any other type leaves the header empty and mSun
		// null, which setRefreshing checks before animating.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
		int type = a.getInteger(R.styleable.RefreshView_type, TYPE_SUN);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTotalDragDistance = (int) (DRAG_MAX_DISTANCE * context.getResources().getDisplayMetrics().density);

		mRefreshView = new FrameLayout(context);
		if (type == TYPE_SUN) {
			mRefreshView.setBackgroundResource(R.drawable.sky);
			ImageView buildings = new ImageView(context);
			buildings.setImageResource(R.drawable.buildings);
			buildings.setScaleType(ImageView.ScaleType.FIT_XY);
			// Buildings and sun are each a third of the header height, with the buildings pinned
			// to the bottom and the sun centred.
			mRefreshView.addView(buildings, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					mTotalDragDistance / 3, android.view.Gravity.BOTTOM));
			mSun = new ImageView(context);
			mSun.setImageResource(R.drawable.sun);
			mRefreshView.addView(mSun, new FrameLayout.LayoutParams(mTotalDragDistance / 3,
					mTotalDragDistance / 3, android.view.Gravity.CENTER));
		}
		// The header starts hidden; setTargetOffsetTop makes it visible only while the offset is
		// above zero.
		mRefreshView.setVisibility(View.GONE);
		addView(mRefreshView);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 显示或收起刷新（不回调 onRefresh） */
	public void setRefreshing(boolean refreshing) {
		// A call that doesn't change the state returns early, so it neither restarts the animation
		// nor resets the sun's rotation.
		if (mRefreshing != refreshing) {
			setRefreshing(refreshing, false);
		}
	}

	/**
	 * Shared by the public setter and the release path; only the release passes notify, so
	 * onRefresh fires for a user's pull and not for a programmatic change.
	 */
	private void setRefreshing(boolean refreshing, boolean notify) {
		mRefreshing = refreshing;
		animateOffsetTo(refreshing ? mTotalDragDistance : 0);
		if (mSun != null) {
			if (refreshing) {
				// One full turn per second about the sun's own centre, repeated until
				// clearAnimation stops it.
				RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
						Animation.RELATIVE_TO_SELF, .5f);
				rotate.setDuration(1000);
				rotate.setRepeatCount(Animation.INFINITE);
				rotate.setInterpolator(new LinearInterpolator());
				mSun.startAnimation(rotate);
			} else {
				mSun.clearAnimation();
			}
		}
		if (refreshing && notify && mListener != null) {
			mListener.onRefresh();
		}
	}

	/**
	 * Takes the first child that is not the header and caches it. The header was added in the
	 * constructor, so this finds the content child added after it. The cached child is not looked
	 * up again if children change later.
	 */
	private View getTarget() {
		if (mTarget == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) != mRefreshView) {
					mTarget = getChildAt(i);
					break;
				}
			}
		}
		return mTarget;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		if (getTarget() != null) {
			// Both children get the inner width exactly; the header's height is always
			// mTotalDragDistance, whatever the parent allows.
			mTarget.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		mRefreshView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mTotalDragDistance, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		if (getTarget() != null) {
			mTarget.layout(left, top + mCurrentOffsetTop, left + width, top + height + mCurrentOffsetTop);
		}
		// The header stays fixed at the top, and the child slides down over it by
		// mCurrentOffsetTop.
		mRefreshView.layout(left, top, left + width, top + mTotalDragDistance);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == mRefreshView) {
			// 只画出露出来的那一段
			canvas.save();
			// The clip runs from the top padding down to the current offset, so an offset of 80 px
			// shows only the top 80 px of the header.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getPaddingTop() + mCurrentOffsetTop);
			boolean result = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
			return result;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * canScrollVertically(-1) is true while the child can still scroll toward its top, so a pull
	 * starts only once the list is at its top.
	 */
	private boolean canChildScrollUp() {
		return getTarget() != null && mTarget.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled, while refreshing, or while the child can still scroll up, every event
		// goes to the child untouched.
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward travel counts; moving up never starts a drag.
			if (ev.getY() - mInitialMotionY > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsBeingDragged) {
			return super.onTouchEvent(ev);
		}
		// For example, DOWN at y=100 and UP at y=550 give (550-100)*0.5 = 225 px; with a 200 px
		// threshold, the release starts refreshing.
		float overscroll = (ev.getY() - mInitialMotionY) * DRAG_RATE;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped to 0 through 1.5 times the threshold (300 px for 200 px); dragging back
			// above the starting point stops at 0.
			setTargetOffsetTop((int) Math.max(0, Math.min(overscroll, mTotalDragDistance * 1.5f)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			// The release test uses the unclamped overscroll of the final event, not the clamped
			// offset shown during the drag.
			if (overscroll > mTotalDragDistance) {
				setRefreshing(true, true);
			} else {
				animateOffsetTo(0);
			}
			break;
		}
		return true;
	}

	private void setTargetOffsetTop(int offset) {
		if (getTarget() == null) {
			return;
		}
		// offsetTopAndBottom takes a delta, so the stored offset must match the child's real
		// position; going from 50 to 120 shifts the child by 70.
		mTarget.offsetTopAndBottom(offset - mCurrentOffsetTop);
		mCurrentOffsetTop = offset;
		mRefreshView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
		invalidate();
	}

	private void animateOffsetTo(int offset) {
		if (mAnimator != null) {
			// Cancelling the running animator keeps two animators from writing offsets at once;
			// the new one starts from wherever the old one stopped.
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, offset);
		mAnimator.setDuration(300);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setTargetOffsetTop((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
