/*
 * Stand-in for the Baidu map SDK's PolylineOptions: a plain stand-in, a line to add.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xAA0000FF;
	private int width = 5;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	@Override
	Overlay create() {
		return new Polyline(points, color, width);
	}
}
