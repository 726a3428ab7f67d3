/*
 * Draws a horizontally centred row of count dots. The dot at index seleted takes the selected
 * colour and the others take the normal colour. Sizes and colours come from XML attributes, with
 * dp defaults.
 */
package com.tellavia.view.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrino.school.R;

/**
 * 翻页指示器：一排圆点，当前页的圆点用选中颜色。
 * 属性：count 圆点数，space 间距，point_radius 半径（未设时取 point_size 的一半），
 * point_seleted_color / point_normal_color 选中与未选中的颜色。
 */
public class FlowIndicator extends View {

	private int count;
	private int seleted;
	private float space;
	private float radius;
	private int seletedColor;
	private int normalColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		// The defaults are a 6 dp gap and an 8 dp dot, which gives a 4 dp radius; an explicit
		// point_radius takes precedence over point_size.
		space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		float size = a.getDimension(R.styleable.FlowIndicator_point_size, 8 * density);
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, size / 2);
		seletedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color,
				getResources().getColor(R.color.point_seleted_color));
		normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color,
				getResources().getColor(R.color.point_normal_color));
		a.recycle();
	}

	/** 设置圆点数（页数） */
	public void setCount(int count) {
		this.count = count;
		// The selection goes back to the first dot when it lies outside the new count.
		if (seleted >= count) {
			seleted = 0;
		}
		// The measured width depends on the count, so the view must be measured again, not only
		// redrawn.
		requestLayout();
		invalidate();
	}

	/** 设置当前页 */
	public void setSeletion(int index) {
		seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the dots plus the gaps plus padding: 3 dots of radius 8 with 12 px gaps give 48
		// + 24 = 72 px. Zero dots give only the padding.
		int w = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(count - 1, 0) * space);
		int h = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = count * 2 * radius + Math.max(count - 1, 0) * space;
		// The first dot's centre is the left edge of the centred row plus one radius; in a 100 px
		// view with a 72 px row and no padding, that is 14 + 8 = 22.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? seletedColor : normalColor);
			canvas.drawCircle(x, y, radius, paint);
			// Each step moves one diameter plus one gap to the next dot's centre.
			x += 2 * radius + space;
		}
	}
}
