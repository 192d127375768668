/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: a plain stand-in.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/** Centre on target at zoom level zoom (3: the world, 19: a street). */
	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate(target, zoom);
	}
}
