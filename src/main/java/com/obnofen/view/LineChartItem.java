package com.obnofen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.obnofen.touchhealth.R;

/**
 * A list item showing one line chart of the given data (layout list_item_linechart, its chart
 * under R.id.chart).
 */
public class LineChartItem extends ChartItem {

	private LineData data;
	private Context context;

	public LineChartItem(LineData data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_linechart, parent, false);
		}
		LineChart chart = (LineChart) convertView.findViewById(R.id.chart);
		// The description would repeat the data set's label shown in the legend.
		chart.setDescription("");
		chart.setData(data);
		return convertView;
	}
}
