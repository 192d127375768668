/*
 * Stand-in for the Baidu map SDK's Marker: a plain stand-in, one marker on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	final String title;

	Marker(LatLng position, BitmapDescriptor icon, String title) {
		this.position = position;
		this.icon = icon;
		this.title = title;
	}
}
