package com.obnofen.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obnofen.view.ChartItem;

import java.util.List;

/**
 * Charts of a health file on HealthFileActivity: each item draws its own chart view.
 */
public class HealthAdapter extends ArrayAdapter<ChartItem> {

	public HealthAdapter(Context context, List<ChartItem> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(position, convertView, parent);
	}
}
