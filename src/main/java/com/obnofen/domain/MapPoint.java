package com.obnofen.domain;

/**
 * A position shown on the map: a marker with a title and a drawable icon, or, made from a
 * position alone, the plain current location (title null, icon 0).
 */
public class MapPoint extends Point {

	public String title;
	public int icon;

	public MapPoint(double latitude, double longitude) {
		super(latitude, longitude);
	}

	public MapPoint(double latitude, double longitude, String title, int icon) {
		super(latitude, longitude);
		this.title = title;
		this.icon = icon;
	}
}
