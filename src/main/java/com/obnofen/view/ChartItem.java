package com.obnofen.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * One chart of a chart list: the list's adapter asks each item for its view.
 */
public abstract class ChartItem {

	/** The item's view in the list parent, reusing convertView when it is one of this kind. */
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
