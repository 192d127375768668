package com.obnofen.domain;

import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A paged list of a screen: the view, its adapter, the criteria that holds the page (null for a
 * list without paging) and the op that loads it. Scrolling to its end asks the screen for more.
 */
public class ListObject {

	public ListView listView;
	public BaseAdapter adapter;
	public Criteria criteria;
	public Class<?> op;

	public ListObject(ListView listView, BaseAdapter adapter, Criteria criteria, Class<?> op) {
		this.listView = listView;
		this.adapter = adapter;
		this.criteria = criteria;
		this.op = op;
	}
}
