package com.obnofen.domain;

/**
 * A geographic position in degrees.
 */
public class Point {

	public double latitude;
	public double longitude;

	public Point(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
