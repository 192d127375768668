/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager takes over the pager's
 * page-change listener and builds one tab per adapter page through notifyDataSetChanged. Every
 * page change, whether from a tab tap or from a swipe, ends in setCurrentItem, which marks exactly
 * one tab selected and queues a scroll that centres it. A pager with an adapter must be bound
 * before setCurrentItem or notifyDataSetChanged is called; setCurrentItem throws without one.
 */
package com.obnofen.tabpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.touchhealth.R;

/**
 * A row of tabs, one a page of the ViewPager with the page's title (styled by the theme's
 * TabPageIndicatorStyle). A tap on a tab shows its page; the shown page's tab is selected and
 * scrolled into view. Page change events go on to the listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Survives tab rebuilds; notifyDataSetChanged clamps it to the last tab, and it is -1 when the
	 * adapter has no pages.
	 */
	private int selectedIndex;
	/**
	 * The pending centring scroll, kept so that a newer selection can cancel an older one that has
	 * not run yet.
	 */
	private Runnable tabSelector;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Few tabs share the whole width; many scroll.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view)
			return;
		if (view.getAdapter() == null)
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		// Detaches the old pager so that its page events no longer reach this indicator.
		if (viewPager != null)
			viewPager.setOnPageChangeListener(null);
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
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
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			if (i == item)
				scrollToTab(tab);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext(), null, R.attr.TabPageIndicatorStyle);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// For example, with tab 4 selected and an adapter shrunk to 3 pages, selection moves to
		// tab 2; with 0 pages it becomes -1 and nothing is selected.
		if (selectedIndex >= count)
			selectedIndex = count - 1;
		if (selectedIndex >= 0)
			setCurrentItem(selectedIndex);
		requestLayout();
	}

	private void scrollToTab(final View tab) {
		// Only the latest selection scrolls, so quick successive changes do not run competing
		// animations.
		if (tabSelector != null)
			removeCallbacks(tabSelector);
		// Runs after layout, when the tab has its place.
		tabSelector = new Runnable() {
			@Override
			public void run() {
				// Centres the tab: for a tab at left 300 and 100 wide in a 400-wide view, the
				// target is 300 - 150 = 150.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				tabSelector = null;
			}
		};
		post(tabSelector);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe reaches here, so the selected tab follows the pager.
		setCurrentItem(position);
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
