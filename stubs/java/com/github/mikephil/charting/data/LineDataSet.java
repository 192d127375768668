/*
 * Stand-in for MPAndroidChart's LineDataSet: a plain stand-in, one labelled line of entries and
 * the look the app sets for it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Holds one line's entries and its look. Unlike MPAndroidChart, which draws the highlight colour
 * on selected values, this stub stores the highlight colour but never reads it.
 */
public class LineDataSet {
	private final List<Entry> yVals;
	private final String label;
	private int color = 0xFF000000;
	private int circleColor = 0xFF000000;
	private int highLightColor;
	private int fillColor;
	private int fillAlpha = 85;
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private boolean drawValues = true;
	private boolean drawFilled;

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public void setFillAlpha(int alpha) {
		fillAlpha = alpha;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}

	public void setDrawFilled(boolean filled) {
		drawFilled = filled;
	}
}
