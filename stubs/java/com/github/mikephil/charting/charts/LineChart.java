/*
 * Stand-in for MPAndroidChart's LineChart: a plain stand-in, an android.view.View that holds its
 * LineData and draws each line simply (the points joined, optionally filled below, with values),
 * with the x labels along the bottom and the description, if any, in the top right corner.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Plots each data set as joined points with optional fill below and value labels, x labels along
 * the bottom and the description at the top right. Unlike MPAndroidChart's LineChart, this stub
 * draws no axes, grid lines or legend and ignores touch, so there is no dragging, zooming or
 * highlighting.
 */
public class LineChart extends View {
	private LineData data;
	private String description = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
		invalidate();
	}

	public LineData getData() {
		return data;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getXVals() == null || data.getXVals().isEmpty()) {
			return;
		}
		float textSize = 24f, pad = textSize * 1.5f;
		float w = getWidth() - 2 * pad, h = getHeight() - 3 * pad;
		if (w <= 0 || h <= 0) {
			return;
		}
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (min > max) {
			return;
		}
		float range = max > min ? max - min : 1f;
		List<String> xVals = data.getXVals();
		float step = xVals.size() > 1 ? w / (xVals.size() - 1) : 0;
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		canvas.drawText(description, getWidth() - pad - paint.measureText(description), textSize, paint);
		for (int i = 0; i < xVals.size(); i++) {
			canvas.drawText(xVals.get(i), pad + i * step - textSize, getHeight() - textSize / 2, paint);
		}
		for (LineDataSet set : data.getDataSets()) {
			Path line = new Path();
			Path fill = new Path();
			float lastX = pad;
			for (int i = 0; i < set.getYVals().size(); i++) {
				Entry e = set.getYVals().get(i);
				float x = pad + e.getXIndex() * step;
				float y = pad + h - (e.getVal() - min) / range * h;
				if (i == 0) {
					line.moveTo(x, y);
					fill.moveTo(x, pad + h);
				} else {
					line.lineTo(x, y);
				}
				fill.lineTo(x, y);
				lastX = x;
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, set.getCircleSize() * 2, paint);
				if (set.isDrawValuesEnabled()) {
					canvas.drawText(String.valueOf(e.getVal()), x - textSize, y - textSize / 2, paint);
				}
			}
			if (set.isDrawFilledEnabled()) {
				fill.lineTo(lastX, pad + h);
				fill.close();
				paint.setColor(set.getFillColor());
				paint.setAlpha(set.getFillAlpha());
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.getLineWidth() * 2);
			paint.setColor(set.getColor());
			canvas.drawPath(line, paint);
		}
	}
}
