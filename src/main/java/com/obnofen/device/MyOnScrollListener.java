/*
 * Asks the activity for more rows when a list is scrolled to its end, and passes every scroll
 * event on to it.
 */
package com.obnofen.device;

import android.widget.AbsListView;

import com.obnofen.domain.ListObject;

public class MyOnScrollListener implements AbsListView.OnScrollListener {
	private BaseActivity activity;
	private ListObject listObject;
	/**
	 * Per listener, so each list keeps its own last position that triggered loading.
	 */
	private int preLast;

	public MyOnScrollListener(BaseActivity activity, ListObject listObject) {
		this.activity = activity;
		this.listObject = listObject;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int last = firstVisibleItem + visibleItemCount;
		// Loads once per end position: with first visible 10, 5 visible and 15 total, last is 15,
		// so moreData runs and preLast becomes 15; later events at 15 do nothing until the total
		// grows.
		if (last == totalItemCount && preLast != last) {
			activity.moreData(listObject);
			preLast = last;
		}

		activity.specificOnScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
