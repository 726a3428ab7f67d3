/*
 * The constructor adds a header container whose height grows as the finger pulls down; the footer
 * is added on the first setAdapter. onTouchEvent turns vertical finger motion into header height
 * or footer bottom margin at 1/1.8 of the distance. Releasing past a threshold sets the refreshing
 * or loading flag and calls the listener. The page must later call stopRefresh or stopLoadMore to
 * clear that flag. setPullLoadEnable and hideFooter/showFooter decide whether more can be loaded.
 */
package com.tellavia.view.listview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrino.school.R;

/**
 * 下拉刷新、上拉（或点“查看更多”）加载更多的ListView。
 * 构造时自己加一个头（下拉刷新提示），所以调用者的数据行从 position 1 开始；
 * 调用者再 addHeaderView 的头排在它后面。底部“查看更多”在 setAdapter 时加上。
 */
public class XListView extends ListView {

	/** 下拉或上拉超过这个高度（dp）松开就刷新 / 加载 */
	private static final int PULL_DELTA = 50;
	/** 手指移动距离与拉出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * READY means releasing now would trigger; LOADING shows the progress views instead of the
	 * hint.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;

	// 头：下拉刷新
	private LinearLayout mHeaderView;
	private View mHeaderViewContent;
	private TextView mHeaderHint;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	/**
	 * Fixed height of the header content: both the pull threshold for refresh and the height the
	 * header holds while refreshing.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底：加载更多
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private TextView mFooterProgressTxt;
	/**
	 * False until setPullLoadEnable(true), so the footer starts hidden.
	 */
	private boolean mEnablePullLoad;
	private boolean mFooterShown = true;
	private boolean mPullLoading;
	/**
	 * Set when the footer is attached; pull-up is ignored before that.
	 */
	private boolean mIsFooterReady = false;

	/**
	 * -1 means no finger is being tracked; it is reset on release.
	 */
	private float mLastY = -1;
	/**
	 * Footer pull threshold in pixels, e.g. 50 dp at density 3 is 150 px.
	 */
	private int mPullDelta;
	private ValueAnimator mHeaderAnimator;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mPullDelta = (int) (PULL_DELTA * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头内容放在一个高度可变的容器里，容器高度就是拉出来的高度（开始为0）
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.core_xlistview_header, null);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Read from layout params, so the content's layout height must be a fixed size to compare
		// against pixel heights.
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		LinearLayout headerBox = new LinearLayout(context);
		// Height 0 keeps the header invisible until pulled; setHeaderHeight's cast relies on these
		// LinearLayout params.
		headerBox.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Not selectable; it takes position 0, so caller rows and headers follow it.
		addHeaderView(headerBox, null, false);

		mFooterView = inflater.inflate(R.layout.core_xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterProgressTxt = (TextView) mFooterView.findViewById(R.id.xlistview_footer_progressbarTxt);
		// Tapping the footer also loads more, subject to canLoadMore.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// mEnablePullLoad is still false here, so the footer content starts GONE.
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在调用者的头之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added just before super.setAdapter, after any headers the caller already added, and
			// only once however often the adapter changes.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 是否可加载更多：可以时底部显示“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling shows a previously hidden footer again; disabling only hides it and keeps
			// mFooterShown.
			mFooterShown = true;
		}
		updateFooter();
	}

	/** 隐藏下拉刷新（头仍占 position 0） */
	public void hideHeader() {
		mEnablePullRefresh = false;
		mPullRefreshing = false;
		// The header stays in the list as a zero-height row.
		setHeaderHeight(0);
	}

	/** 隐藏“查看更多”，隐藏时不再加载更多 */
	public void hideFooter() {
		mFooterShown = false;
		updateFooter();
	}

	public void showFooter() {
		mFooterShown = true;
		updateFooter();
	}

	/** 刷新结束，收起头 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			// The flag is cleared before resetHeaderHeight, so the header animates all the way to
			// 0; when no refresh is running the call does nothing.
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private boolean canLoadMore() {
		// All three must hold; mPullLoading blocks a second load until stopLoadMore.
		return mEnablePullLoad && mFooterShown && !mPullLoading;
	}

	private void startLoadMore() {
		if (!canLoadMore()) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooter() {
		boolean visible = mEnablePullLoad && mFooterShown;
		mFooterContent.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Any leftover pull margin is cleared whenever visibility is recomputed.
		setFooterBottomMargin(0);
		// A load in progress keeps its progress display.
		if (!mPullLoading) {
			setFooterState(STATE_NORMAL);
		}
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterProgressTxt.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int getFooterBottomMargin() {
		// The cast requires the footer layout to place mFooterContent inside a LinearLayout.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		if (lp.bottomMargin != margin) {
			lp.bottomMargin = margin;
			mFooterContent.setLayoutParams(lp);
		}
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderArrow.setImageResource(state == STATE_READY ? R.drawable.ic_pulltorefresh_arrow_up
				: R.drawable.ic_pulltorefresh_arrow);
		mHeaderHint.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: state == STATE_READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// An upward pull can drive the sum negative; it is clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			mHeaderView.setLayoutParams(lp);
		}
	}

	/** 收起头：刷新中停在提示的高度，否则收到0 */
	private void resetHeaderHeight() {
		// The previous animation is cancelled so two animators never fight over the height.
		if (mHeaderAnimator != null) {
			mHeaderAnimator.cancel();
		}
		// Example: released at 180 px with mHeaderViewHeight 60 while refreshing: the header
		// animates 180 to 60 over 200 ms; when not refreshing it goes to 0.
		mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), mPullRefreshing ? mHeaderViewHeight : 0);
		mHeaderAnimator.setDuration(200);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move can arrive without a prior ACTION_DOWN here, so the first event of any kind seeds
		// the position.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates keep the header's own growth, which shifts the list content,
			// from feeding back into the delta.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling applies at the top when the header is already out or the finger moves down;
			// moving up then shrinks it.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// Example: from 0, a 90 px move down adds 50 px of height; the state turns READY
				// once the height passes mHeaderViewHeight.
				setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
				// Consumes the move so the list does not scroll at the same time.
				return true;
			} else if (canLoadMore() && mIsFooterReady && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉：拉出底部
				int margin = Math.max(getFooterBottomMargin() + (int) (-deltaY / OFFSET_RADIO), 0);
				setFooterBottomMargin(margin);
				setFooterState(margin > mPullDelta ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松开
			mLastY = -1;
			// Below the threshold the header just collapses. Past it, refreshing starts and
			// resetHeaderHeight settles at mHeaderViewHeight instead of 0.
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// The decision is read before the margin is reset to 0.
				boolean load = getFooterBottomMargin() > mPullDelta;
				setFooterBottomMargin(0);
				if (load) {
					startLoadMore();
				} else if (!mPullLoading) {
					setFooterState(STATE_NORMAL);
				}
			}
			break;
		}
		// Every event except a consumed header pull still reaches ListView, so normal scrolling
		// and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 列表的监听：下拉刷新、加载更多，及各页面自己的停止加载、取数据。
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		/**
		 * XListView itself calls only onRefresh and onLoadMore; stopLoad and getList are never
		 * called from this class.
		 */
		void stopLoad();

		void getList();
	}
}
