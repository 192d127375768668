/*
 * Draws one bar positioned at the pager's page plus its scroll offset, each page taking an equal
 * share of the padded width. onPageScrolled and onPageSelected store currentPage and
 * positionOffset, and onDraw reads them. Fading is a Runnable that lowers the paint's alpha once
 * per frame and reposts itself until the alpha reaches zero; setFades and restartFade set the
 * alpha back to full and schedule the fade again after fadeDelay. setViewPager must run before
 * setCurrentItem, which throws otherwise.
 */
package com.obnofen.tabpage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.obnofen.touchhealth.R;

/**
 * A line under the shown page's share of the width, following the pager as it scrolls. With
 * fades on, the line fades out fadeLength ms after fadeDelay ms of rest and comes back when the
 * pager moves. Attributes: fades, fadeDelay, fadeLength, selectedColor. Page change events go
 * on to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

	/**
	 * Milliseconds between fade steps.
	 */
	private static final int FADE_FRAME_MS = 30;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean fades;
	private int fadeDelay;
	/**
	 * Alpha removed per fade step, derived from fadeLength in the constructor.
	 */
	private int fadeBy;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Last state reported by the pager; it decides whether onPageSelected moves the bar and
	 * whether a scroll callback restarts the fade.
	 */
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	private final Runnable fader = new Runnable() {
		@Override
		public void run() {
			if (!fades)
				return;
			// Clamped at zero, and reposting stops there, so the fade ends without outside help.
			int alpha = Math.max(paint.getAlpha() - fadeBy, 0);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0)
				postDelayed(this, FADE_FRAME_MS);
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.UnderlinePageIndicator);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UnderlinePageIndicator, R.attr.UnderlinePageIndicator, 0);
		paint.setColor(a.getColor(R.styleable.UnderlinePageIndicator_selectedColor,
				res.getColor(R.color.default_underline_indicator_selected_color)));
		fadeDelay = a.getInteger(R.styleable.UnderlinePageIndicator_fadeDelay,
				res.getInteger(R.integer.default_underline_indicator_fade_delay));
		int fadeLength = a.getInteger(R.styleable.UnderlinePageIndicator_fadeLength,
				res.getInteger(R.integer.default_underline_indicator_fade_length));
		// With fadeLength 400: 400 / 30 = 13 frames, and 255 / 13 = 19 per step, so the alpha
		// reaches zero on the 14th step. Math.max keeps a fadeLength under 30 from dividing by
		// zero, giving a single step of 255.
		fadeBy = 0xFF / Math.max(1, fadeLength / FADE_FRAME_MS);
		// Must follow the fadeDelay assignment, because enabling fades posts the fader with that
		// delay; since fades starts false, passing false does nothing.
		setFades(a.getBoolean(R.styleable.UnderlinePageIndicator_fades,
				res.getBoolean(R.bool.default_underline_indicator_fades)));
		a.recycle();
	}

	public void setFades(boolean fades) {
		if (fades == this.fades)
			return;
		this.fades = fades;
		removeCallbacks(fader);
		paint.setAlpha(0xFF);
		if (fades)
			postDelayed(fader, fadeDelay);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null)
			return;
		int count = viewPager.getAdapter().getCount();
		if (count == 0)
			return;
		// The adapter shrank below the stored page: clamp the page, and setCurrentItem's
		// invalidate draws again.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		int paddingLeft = getPaddingLeft();
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (float) count;
		// For example, 300 px wide with no padding and 3 pages gives pageWidth 100; page 1 at
		// offset 0.5 starts the bar at 150.
		float left = paddingLeft + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth,
				getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view)
			return;
		if (view.getAdapter() == null)
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		if (viewPager != null)
			viewPager.setOnPageChangeListener(null);
		viewPager = view;
		view.setOnPageChangeListener(this);
		invalidate();
		restartFade();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null)
			throw new IllegalStateException("ViewPager has not been bound.");
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	/** Shows the line fully and, with fades on, starts the wait before it fades. */
	private void restartFade() {
		if (!fades)
			return;
		removeCallbacks(fader);
		paint.setAlpha(0xFF);
		postDelayed(fader, fadeDelay);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			// While the page is off its rest position the bar stays fully shown; at offset 0,
			// unless the user is still dragging, the page has settled and the fade countdown
			// restarts.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fader);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				restartFade();
			}
		}
		invalidate();
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager scrolls, onPageScrolled moves the line.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			restartFade();
		}
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Recorded before forwarding, since onPageSelected and onPageScrolled read it.
		scrollState = state;
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
