/*
 * Stretches a header image when the user pulls down at the top of a scroll view, then springs it
 * back on release. setImageBitMap fits the image and its pager to the screen width. Touch handling
 * records where a drag starts and enlarges both views by a factor tied to the downward pull. On
 * release it posts messages to a handler that shrinks them in 20 ms steps. The touch code and the
 * handler share the matrices, the pull distance and the isBacking flag, and both report to the
 * OnScrollGesture listener.
 */
package com.obnofen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ViewPagerImageScrollView extends ScrollView {

	private Context mContext;

	public ViewPagerImageScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public ViewPagerImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public ViewPagerImageScrollView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private int displayWidth;

	private Bitmap bmp;

	private View view;
	private ImageView image;
	private View bannerPager;
	private float imgWidth;
	private float imgHeight;
	/**
	 * True while the handler is still shrinking; a new ACTION_DOWN cannot start a drag until it
	 * clears.
	 */
	private boolean isBacking = false;
	private static final int BACK_SCALE = 0;
	private int mode = 0;
	private final int MODE_DRAG = 1;
	private Matrix defaultMatrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	private Matrix matrix = new Matrix();
	/**
	 * Last accepted downward pull in pixels; the handler halves it and subtracts one on each step.
	 */
	private float scaleY = 0;
	private PointF startPoint = new PointF();

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager mWm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	/**
	 * Must run before any touch event, since the touch code uses image and bannerPager without
	 * checks; a listener must also be set before a pull.
	 */
	public void setImageBitMap(Bitmap bitmap, ImageView imgV, View pager) {
		this.bmp = bitmap;
		this.image = imgV;
		this.bannerPager = pager;
		initHead();
	}

	private void initHead() {
		// Fit to width: a 540x300 bitmap on a 1080-pixel screen gives scale 2, so the views become
		// 1080x600.
		float scale = (float) displayWidth / bmp.getWidth();
		imgHeight = scale * (float) bmp.getHeight();
		imgWidth = scale * (float) bmp.getWidth();
		matrix.postScale(scale, scale, imgHeight / 2, 0);
		// Saved with the fit-to-width scale; the handler restores it once the shrink finishes.
		defaultMatrix.set(matrix);
		image.setImageMatrix(matrix);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
				(int) imgWidth, (int) imgHeight);
		bannerPager.setLayoutParams(para);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			mHandler.sendEmptyMessage(BACK_SCALE);
		// ACTION_UP falls through so that releasing also ends drag mode after posting the shrink.
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_DOWN:

			if (isBacking)
				return super.onTouchEvent(ev);
			int[] location1 = new int[2];
			image.getLocationInWindow(location1);
			// A drag starts only while the image top is at or below the window top, meaning it is
			// not scrolled away.
			if (location1[1] >= 0) {
				mode = MODE_DRAG;
				currentMatrix.set(image.getImageMatrix());
				startPoint.set(ev.getX(), ev.getY());
			}

			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == MODE_DRAG) {
				float movedY = ev.getY() - startPoint.y;
				float movedX = ev.getX() - startPoint.x;

				// This is the same as movedY > imgHeight, so the pull is capped at a scale of 1.5.
				if (movedY / 2 + imgHeight > 1.5 * imgHeight) {
					return super.onTouchEvent(ev);
				}

				// Scaling from the matrix captured at ACTION_DOWN keeps successive moves from
				// compounding.
				matrix.set(currentMatrix);
				// With imgHeight 600 and a 300-pixel pull, the scale is (150 + 600) / 600 = 1.25.
				float scale = (movedY / 2 + imgHeight) / imgHeight;
				// Upward or zero movement is left to normal scrolling and leaves scaleY unchanged.
				if (movedY > 0) {
					scaleY = movedY;
				} else {
					return super.onTouchEvent(ev);
				}
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						(int) (scale * imgWidth), (int) (scale * imgHeight));
				bannerPager.setLayoutParams(para);
				matrix.postScale(scale, scale, imgWidth / 2,
						0);
				image.setImageMatrix(matrix);
				onScrollGesture.onScrollPulldown();
			}
			break;
		default:
		}
		return super.onTouchEvent(ev);
	}

	// Shrinks the pulled-down header step by step back to its original size
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case BACK_SCALE:
				// This uses the same formula as the drag, so the first step redraws the size
				// reached at release.
				float scale = (scaleY / 2 + imgHeight) / imgHeight;
				// Once the pull has decayed below zero, the exact original size and matrix are
				// restored and the listener is told.
				if (scaleY <= 0) {
					scaleY = 0;
					RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
							(int) imgWidth, (int) (imgHeight));
					bannerPager.setLayoutParams(para);
					matrix.set(defaultMatrix);
					image.setImageMatrix(matrix);
					isBacking = false;
					onScrollGesture.OnScrollLetgo();
				} else {
					isBacking = true;
					matrix.set(currentMatrix);
					RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
							(int) (scale * imgWidth), (int) (scale * imgHeight));
					bannerPager.setLayoutParams(para);
					matrix.postScale(scale, scale,
							imgWidth / 2, 0);
					image.setImageMatrix(matrix);
					// A 300-pixel pull decays as 149, 73.5, 35.75 and so on, reaching zero after
					// eight shrink steps.
					scaleY = scaleY / 2 - 1;
					mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private OnScrollGesture onScrollGesture;

	public void setOnScrollGesture(OnScrollGesture onScrollGesture) {
		this.onScrollGesture = onScrollGesture;
	}

	public interface OnScrollGesture {
		public void onScrollPulldown();

		public void OnScrollLetgo();
	}

}
