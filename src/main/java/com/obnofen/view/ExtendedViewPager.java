package com.obnofen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pages only once a TouchImageView child can no longer scroll horizontally itself.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			/*
			 * canScrollHorizontallyFroyo will cast v to TouchImageView if v is
			 * instanceof TouchImageView. Therefore it is safe to cast v to
			 * TouchImageView in the following block.
			 */
			return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);

		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}

}
