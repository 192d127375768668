/*
 * Stand-in for the Baidu map SDK's DrivingRouteLine: a plain stand-in, a straight line from the
 * start to the end. The distance is the great-circle distance in metres, the duration that
 * distance at 30 km/h in seconds.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine {
	private static final double EARTH_RADIUS_M = 6371000;
	private static final double SPEED_M_PER_S = 30000 / 3600d;

	private final LatLng start;
	private final LatLng end;

	public DrivingRouteLine(LatLng start, LatLng end) {
		this.start = start;
		this.end = end;
	}

	public LatLng getStartLocation() {
		return start;
	}

	public LatLng getEndLocation() {
		return end;
	}

	/** Metres. */
	public int getDistance() {
		double la1 = Math.toRadians(start.latitude), la2 = Math.toRadians(end.latitude);
		double dLa = la2 - la1, dLo = Math.toRadians(end.longitude - start.longitude);
		double a = Math.sin(dLa / 2) * Math.sin(dLa / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return (int) Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a))));
	}

	/** Seconds. */
	public int getDuration() {
		return (int) Math.round(getDistance() / SPEED_M_PER_S);
	}
}
