/*
 * Lets a list row slide left to reveal a delete button; each row must hold a content view at child
 * 0 with LinearLayout params and a fixed-width button at child 1. performActionDown picks the
 * touched row and widens its content to the screen width, performActionMove shifts it with a
 * negative left margin at half the finger travel, and performActionUp snaps it open or closed.
 * mPointChild, mLayoutParams and the down point are shared by these steps, and isDeleteShown
 * blocks item clicks while a button is open.
 */
package com.obnofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.MyCollectListActivity;

public class LeftScrollDelListView extends ListView {
	private int mDownX;
	private int mDownY;
	private ViewGroup mPointChild;
	private int mScreenWidth;
	private int mDeleteBtnWidth;
	private LinearLayout.LayoutParams mLayoutParams;
	/**
	 * True after a release leaves the button fully shown; canClick reads it to suppress item
	 * clicks.
	 */
	private boolean isDeleteShown;
	private Context context;

	public LeftScrollDelListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeftScrollDelListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		int nowX;
		int nowY;
		int deltaX;
		int deltaY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			performActionDown(ev);
			// 记录按下位置后交给父类处理
		default:
			intercept = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP: // 下面这几个事件都不会传递给 ListView 的子 View 处理，onTouchEvent 同
			nowX = (int) ev.getX();
			nowY = (int) ev.getY();
			deltaX = mDownX - nowX;
			deltaY = mDownY - nowY;
			// Interception needs at least 5 px on both axes, so a purely horizontal or vertical
			// move still reaches the row's children here.
			if (Math.abs(deltaX) >= 5 && Math.abs(deltaY) >= 5) {
				intercept = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			nowX = (int) ev.getX();
			nowY = (int) ev.getY();
			deltaX = mDownX - nowX;
			deltaY = mDownY - nowY;
			if (Math.abs(deltaX) >= 5 && Math.abs(deltaY) >= 5) {
				intercept = true;
			} else {
				intercept = false;
			}
			break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			performActionDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			performActionUp(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			return performActionMove(ev);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * DOWN事件
	 */
	private void performActionDown(MotionEvent ev) {
		mDownX = (int) ev.getX();
		mDownY = (int) ev.getY();
		// pointToPosition gives an adapter position, while getChildAt counts only visible
		// children; a touch off any row yields a null child, and later steps then bail out.
		int position = pointToPosition(mDownX, mDownY) - getFirstVisiblePosition();
		mPointChild = (ViewGroup) getChildAt(position);
		if (mPointChild == null) {
			return;
		}
		mDeleteBtnWidth = mPointChild.getChildAt(1).getLayoutParams().width;
		mLayoutParams = (LinearLayout.LayoutParams) mPointChild.getChildAt(0).getLayoutParams();
		// Forcing the content to screen width pushes the delete button past the right edge until
		// the margin goes negative.
		mLayoutParams.width = mScreenWidth;
		mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
	}

	/**
	 * MOVE事件
	 */
	private boolean performActionMove(MotionEvent ev) {
		if (mPointChild == null) {
			return super.onTouchEvent(ev);
		}
		int deltaX;
		int deltaY;
		int nowX = (int) ev.getX();
		int nowY = (int) ev.getY();
		deltaX = nowX - mDownX;
		deltaY = nowY - mDownY;
		if (Math.abs(deltaX) > Math.abs(deltaY)) { // 判断左右滑动
			if (nowX <= mDownX) { // 向左滑
				if (-mLayoutParams.leftMargin >= mDeleteBtnWidth) { // 完全显示了则不再跟随移动
					return true;
				}
				// Halving the finger travel damps the drag: 120 px left gives a -60 margin,
				// clamped at -mDeleteBtnWidth.
				int dragMargin = deltaX / 2;
				if (-dragMargin >= mDeleteBtnWidth) {
					dragMargin = -mDeleteBtnWidth;
				}
				mLayoutParams.leftMargin = dragMargin;
				mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
			} else if (nowX > mDownX) { // 向右滑
				if (mLayoutParams.leftMargin != 0) {
					int dragMargin = deltaX / 2;
					// The drag starts from the fully open offset. With a 200 px button, 100 px
					// right gives dragMargin 50 and a margin of -150, and 400 px right closes the
					// row.
					mLayoutParams.leftMargin = -(mDeleteBtnWidth - dragMargin);
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
					if (dragMargin >= mDeleteBtnWidth) {
						turnToNormal();
					}
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * UP事件
	 */
	private void performActionUp(MotionEvent ev) {
		if (mPointChild == null) {
			return;
		}
		int upX = (int) ev.getX();
		int upY = (int) ev.getY();
		int deltaX = upX - mDownX;
		int deltaY = upY - mDownY;
		if (Math.abs(deltaX) > Math.abs(deltaY)) { // 判断向左还是向右滑
			if (upX < mDownX) { // 向左滑，如果被拖出的比例大于1/4，则显示delete按钮
				// The row snaps open once a quarter of the button is exposed: a 200 px button
				// opens from a 50 px margin, which takes about 100 px of left drag.
				if (-mLayoutParams.leftMargin >= mDeleteBtnWidth / 4) {
					mLayoutParams.leftMargin = -mDeleteBtnWidth;
					isDeleteShown = true;
				} else {
					turnToNormal();
				}
			} else if (upX > mDownX) {// 向右滑，隐藏delete按钮
				if (-mLayoutParams.leftMargin <= mDeleteBtnWidth * 3 / 4) {
					mLayoutParams.leftMargin = 0;
					isDeleteShown = false;
				} else {
					turnToNormal();
				}
			}
			mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The host context must be a MyCollectListActivity. Its ItemClick runs before the given
		// listener, and neither runs while a delete button is shown.
		final MyCollectListActivity collect = ((MyCollectListActivity) context);
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (canClick()) {
					collect.ItemClick(position);
					if (listener != null) {
						listener.onItemClick(parent, view, position, id);
					}
				}
			}
		});
	}

	/**
	 * 恢复item位置
	 */
	public void turnToNormal() {
		mLayoutParams.leftMargin = 0;
		mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
		isDeleteShown = false;
	}

	/**
	 * 判断是否应该执行OnItemClick事件
	 */
	public boolean canClick() {
		return !isDeleteShown;
	}
}
