package com.obnofen.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture fits the view and can be zoomed (pinch or double tap, 1x to 4x) and,
 * once zoomed, dragged. A tap clicks and a press long-clicks as on a plain view.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	private Matrix matrix = new Matrix();
	/** The zoom over the fitted picture: 1 is fitted. */
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return performClick();
					}

					@Override
					public void onLongPress(MotionEvent e) {
						performLongClick();
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (zoom > 1f) {
							zoomBy(1f / zoom, e.getX(), e.getY());
						} else {
							zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
						}
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						if (scaleDetector.isInProgress())
							return false;
						matrix.postTranslate(-distanceX, -distanceY);
						fixTranslation();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Whether the zoomed picture can still move sideways: direction below 0 means its left part
	 * is cut off, above 0 its right part. A fitted picture cannot move.
	 */
	public boolean canScrollHorizontallyFroyo(int direction) {
		RectF rect = getImageRect();
		if (rect == null)
			return false;
		if (direction < 0)
			return rect.left < -1;
		if (direction > 0)
			return rect.right > getWidth() + 1;
		return false;
	}

	/** Scales the picture to fit the view, centred, and forgets any zoom. */
	private void fitImage() {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		if (matrix == null || d == null || vw == 0 || vh == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float scale = Math.min(vw / dw, vh / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		factor = target / zoom;
		zoom = target;
		matrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
	}

	/** The picture's bounds on the view, or null without a picture. */
	private RectF getImageRect() {
		Drawable d = getDrawable();
		if (d == null)
			return null;
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** Centres the picture on an axis where it is smaller than the view, else keeps it covering. */
	private void fixTranslation() {
		RectF rect = getImageRect();
		if (rect == null)
			return;
		matrix.postTranslate(fixOffset(rect.left, rect.right, getWidth()),
				fixOffset(rect.top, rect.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float fixOffset(float start, float end, float size) {
		if (end - start <= size)
			return (size - (end - start)) / 2 - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
