/*
 * On the first touch with a sized drawable, the view adopts the current image matrix and records
 * its scale as the minimum. It then switches to MATRIX scale type. Pinch moves post-scale the
 * shared matrix and drags post-translate it. After each change, fixBounds centers the image or
 * pins it to the area edges. A new drawable resets baseScale to 0 and restores the layout's scale
 * type, so the next touch takes over again. The parent is asked not to intercept while zooming or
 * zoomed in.
 */
package com.tellavia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片：两指缩放（原大小到4倍），放大后单指拖动。
 * 可移动的区域是屏幕可用区（setScreen_W / setScreen_H），未设置时取所在窗口或自身的大小。
 */
public class DragImageView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	private Matrix matrix = new Matrix();
	/**
	 * Scratch array reused by getScale to read the matrix values.
	 */
	private float[] values = new float[9];
	/** 开始缩放前的比例，即最小比例 */
	private float baseScale;
	/** 布局给的缩放方式，换图时恢复 */
	private ScaleType layoutScaleType;
	private int mode = NONE;
	private float lastX;
	private float lastY;
	private float lastDist;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// 换图后按布局的缩放方式重新显示
		if (layoutScaleType != null) {
			setScaleType(layoutScaleType);
		}
		// Zero marks the not-yet-taken-over state that onTouchEvent checks.
		baseScale = 0;
		super.setImageDrawable(drawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable d = getDrawable();
		// With no drawable or one of unknown size, default ImageView handling applies and nothing
		// is taken over; fixBounds also depends on these sizes.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return super.onTouchEvent(event);
		}
		if (baseScale == 0) {
			// 第一次触摸时接过当前的显示矩阵
			matrix.set(getImageMatrix());
			baseScale = getScale();
			layoutScaleType = getScaleType();
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDist = spacing(event);
			// Pointers closer than 10 px leave the mode unchanged, so ACTION_MOVE never divides by
			// a near-zero distance.
			if (lastDist > 10f) {
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM && event.getPointerCount() > 1) {
				float dist = spacing(event);
				if (dist > 10f) {
					float factor = dist / lastDist;
					float scale = getScale();
					// Example: baseScale 0.5 and current scale 1.8, with a pinch factor of 1.25,
					// would give 2.25, above the 2.0 cap. The factor becomes 2.0/1.8 ≈ 1.11,
					// landing exactly on four times the base.
					if (scale * factor > baseScale * MAX_SCALE) {
						factor = baseScale * MAX_SCALE / scale;
					} else if (scale * factor < baseScale) {
						factor = baseScale / scale;
					}
					// The zoom pivots on the midpoint between the first two pointers.
					matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					lastDist = dist;
					fixBounds();
				}
			} else if (mode == DRAG) {
				// Moves by the primary pointer's delta; fixBounds then takes back any part that
				// would open a gap.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				fixBounds();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting any finger ends zoom or drag; the finger still down cannot drag until a
			// fresh ACTION_DOWN.
			mode = NONE;
			break;
		}
		// 放大时由本图处理拖动，否则交给外层（如ViewPager翻页）
		if (getParent() != null) {
			// The 1.01 margin keeps float drift after zooming back out from blocking the parent.
			getParent().requestDisallowInterceptTouchEvent(mode == ZOOM || getScale() > baseScale * 1.01f);
		}
		return true;
	}

	private float getScale() {
		matrix.getValues(values);
		// Only the X scale is read; the zoom always scales X and Y by the same factor.
		return values[Matrix.MSCALE_X];
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 图片比区域小时居中，比区域大时不露出空白 */
	private void fixBounds() {
		Drawable d = getDrawable();
		// The drawable's pixel bounds, mapped through the matrix, give its current on-screen
		// rectangle.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		int areaW = getAreaWidth();
		int areaH = getAreaHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= areaW) {
			// Example: area 1080, image 800 wide with left at 50: dx = (1080-800)/2 - 50 = 90,
			// moving left to 140.
			dx = (areaW - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			// For an image wider than the area, a gap on the left is closed by shifting left, and
			// one on the right by shifting right.
			dx = -rect.left;
		} else if (rect.right < areaW) {
			dx = areaW - rect.right;
		}
		if (rect.height() <= areaH) {
			dy = (areaH - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < areaH) {
			dy = areaH - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	private int getAreaWidth() {
		int w = getWidth();
		// screen_W wins only when it is smaller than the view's width or the view is not yet
		// measured.
		if (screen_W > 0 && (w == 0 || screen_W < w)) {
			w = screen_W;
		}
		if (w == 0 && mActivity != null) {
			// Final fallback when the width is still 0: the activity's decor view width.
			w = mActivity.getWindow().getDecorView().getWidth();
		}
		return w;
	}

	private int getAreaHeight() {
		int h = getHeight();
		if (screen_H > 0 && (h == 0 || screen_H < h)) {
			h = screen_H;
		}
		if (h == 0 && mActivity != null) {
			Rect frame = new Rect();
			// The height fallback is the window's visible display frame, which leaves out the
			// system bars.
			mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			h = frame.height();
		}
		return h;
	}
}
