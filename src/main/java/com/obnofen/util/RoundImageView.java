package com.obnofen.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnofen.touchhealth.R;

/**
 * An image view that shows its picture cut to a circle, with an optional ring around it
 * (attributes border_width and border_color).
 */
public class RoundImageView extends ImageView {

	private int borderWidth;
	private int borderColor = Color.WHITE;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
			borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
			borderColor = a.getColor(R.styleable.RoundImageView_border_color, borderColor);
			a.recycle();
		}
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d == null || w <= 0 || h <= 0) {
			super.onDraw(canvas);
			return;
		}
		int size = Math.min(w, h);
		Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		d.setBounds(0, 0, size, size);
		d.draw(c);
		paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		float left = getPaddingLeft() + (w - size) / 2f;
		float top = getPaddingTop() + (h - size) / 2f;
		float r = size / 2f;
		canvas.save();
		canvas.translate(left, top);
		canvas.drawCircle(r, r, r - borderWidth, paint);
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
		}
		canvas.restore();
	}
}
