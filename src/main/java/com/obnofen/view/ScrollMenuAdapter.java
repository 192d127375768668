/*
 * Abstract source of menu titles and content views for a HorizontalScrollMenu, with an
 * onPageChanged hook given an index and direction flag.
 */
package com.obnofen.view;

import android.view.View;

import java.util.List;

public abstract class ScrollMenuAdapter {

	private HorizontalScrollMenu mHorizontalScrollMenu;

	public abstract List<String> getMenuItems();

	public abstract List<View> getContentViews();

	public abstract void onPageChanged(int index, boolean isNext);

	public void setHorizontalScrollMenu(HorizontalScrollMenu horizontalscrollmenu) {
		mHorizontalScrollMenu = horizontalscrollmenu;
	}

	/**
	 * Requires setHorizontalScrollMenu first; this passes the adapter back to the menu's
	 * notifyDataSetChanged.
	 */
	public void notifyDataSetChanged() {
		mHorizontalScrollMenu.notifyDataSetChanged(this);
	}
}
