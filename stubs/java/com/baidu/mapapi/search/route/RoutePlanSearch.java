/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch: a plain stand-in that asks no server. A
 * driving search answers, on the main thread, with one route: the straight line from the start to
 * the end; with an end missing the answer is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; false when there is nobody to answer. */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (listener == null) {
			return false;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.from == null || option.from.getLocation() == null || option.to == null
				|| option.to.getLocation() == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.getRouteLines().add(new DrivingRouteLine(option.from.getLocation(), option.to.getLocation()));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}
}
