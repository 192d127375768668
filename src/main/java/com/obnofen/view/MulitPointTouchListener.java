/*
 * Pans an ImageView with one finger and pinch-zooms it with two by rewriting an image Matrix on
 * each touch event. ACTION_DOWN copies the view's current matrix and snapshots it in savedMatrix.
 * Each move rebuilds matrix from that snapshot plus the gesture's total offset or scale. Releasing
 * the finger pulls the image edges back against the screen, and every event except an ignored drag
 * ends with setImageMatrix.
 */
package com.obnofen.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class MulitPointTouchListener implements View.OnTouchListener {
	public static final float SCALE_MAX = 2.0f;
	private static final float SCALE_MID = 1.0f;
	private final float[] matrixValues = new float[9];

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
		// 得到屏幕的宽高
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// Masking strips the pointer index, so a second finger's down event matches
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// 按下
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// 第二个手指按下，开始缩放
				oldDist = spacing(event);
				// The 10-pixel minimum keeps a near-zero starting distance out of the scale ratio
				// computed during moves.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_UP:
				// 获取左上角和右下角的点坐标
				PointF leftPointF = getLeftPointF(view);
				PointF rightPointF = getRightPointF(view);
				// 缩放的时候判断是否越位
				if (leftPointF.x > 0) {
					matrix.postTranslate(-leftPointF.x, 0);
				}
				// Only when the right edge is inside the screen are the top and bottom edges
				// snapped to the view; otherwise the image is centered vertically.
				if (rightPointF.x < width) {
					if (leftPointF.y > 0) {
						matrix.postTranslate(0, -leftPointF.y);
					}
					if (rightPointF.y < height) {
						float distance = view.getHeight() - rightPointF.y;
						matrix.postTranslate(0, distance);
					}
					mode = NONE;

				} else {
					// 垂直居中
					float distance = (view.getHeight() - (rightPointF.y - leftPointF.y)) / 2;
					matrix.postTranslate(0, distance - leftPointF.y);
					mode = NONE;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				PointF leftPointF1 = getLeftPointF(view);
				PointF rightPointF1 = getRightPointF(view);
				if (mode == DRAG) {
					// When the image spans exactly the screen width, the drag is ignored and
					// returns early without touching the view.
					if (leftPointF1.x == 0 && rightPointF1.x == width) {
						return true;
					}
					matrix.set(savedMatrix);
					// Applying the total offset since ACTION_DOWN to the snapshot keeps small
					// per-event errors from adding up.
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

				} else if (mode == ZOOM) {

					float newDist = spacing(event);
					if (newDist > 10f) {
						// For example, fingers moving from 100 to 150 pixels apart give a scale of
						// 1.5 around the midpoint.
						float scale = newDist / oldDist;
						matrix.set(savedMatrix);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}

				}
				break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	/**
	 * 获取左上角的坐标
	 */
	private PointF getLeftPointF(ImageView view) {
		// 左上角
		view.getDrawable().getBounds();
		float[] v = new float[9];
		matrix.getValues(v);

		// Indexes 2 and 5 of the matrix values are the x and y translation, which is where the
		// drawable's top-left corner lands.
		float leftX = v[2];
		float leftY = v[5];

		final PointF p = new PointF(leftX, leftY);
		return p;
	}

	/**
	 * 获取右下角的坐标
	 */
	private PointF getRightPointF(ImageView view) {
		// 右下角
		Rect rectTemp = view.getDrawable().getBounds();
		float[] v = new float[9];
		matrix.getValues(v);

		// The corner is the translation plus the bounds size times the scale; for example,
		// translation 20, width 500 and scale 2 give x = 1020.
		float leftX = v[2] + rectTemp.width() * v[0];
		float leftY = v[5] + rectTemp.height() * v[4];
		final PointF p = new PointF(leftX, leftY);
		return p;
	}

	/**
	 * 计算两点之间的距离
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 计算两点之间的中间点
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
