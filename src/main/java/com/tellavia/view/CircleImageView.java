/*
 * onDraw never calls the superclass, so the ImageView's own drawing and scale type have no effect.
 * It fits a circle inside the padding and fills an inner disc through a BitmapShader scaled
 * center-crop. It then strokes a ring of border_width in the outer band. getBitmap turns
 * non-bitmap drawables into a cached bitmap, so repeated draws of the same drawable reuse one
 * render.
 */
package com.tellavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrino.school.R;

/**
 * 圆形头像：图片居中裁成圆形，外圈边框（border_width 宽，border_color 色）。
 */
public class CircleImageView extends ImageView {

	private int borderColor;
	private int borderWidth;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix shaderMatrix = new Matrix();
	private Drawable lastDrawable;
	private Bitmap lastBitmap;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without the attributes the border width is 0, so no ring is drawn, and its color
		// defaults to black.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
		// A stroke is centered on its radius, which is why the ring is drawn at outer minus half
		// the width to stay inside the circle.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Radius of the largest circle in the padded area; when padding leaves no room, nothing is
		// drawn.
		float outer = Math.min(w, h) / 2f;
		if (outer <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// When the border is at least as wide as the radius, only the ring is drawn.
		float inner = outer - borderWidth;
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap != null && inner > 0) {
			// 居中裁剪：按短边缩放到圆的直径
			float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
			shaderMatrix.setScale(scale, scale);
			// Shifts the scaled bitmap so its center sits on the circle center.
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, inner, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Bitmap drawables are drawn from their own bitmap with no extra copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// The cache is keyed by drawable identity: a new drawable object is rendered again, while
		// the same object reuses the earlier bitmap.
		if (drawable != lastDrawable) {
			// Drawables without an intrinsic size, such as plain colors, are rendered at the
			// view's size, never below 1 px.
			int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
			int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
			lastBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(lastBitmap);
			drawable.setBounds(0, 0, dw, dh);
			drawable.draw(c);
			lastDrawable = drawable;
		}
		return lastBitmap;
	}
}
