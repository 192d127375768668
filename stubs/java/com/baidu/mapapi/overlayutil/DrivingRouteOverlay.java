/*
 * Stand-in for the Baidu map SDK's DrivingRouteOverlay: a plain stand-in that draws a driving
 * route on a BaiduMap: its line, a start and an end marker (images from getStartMarker and
 * getTerminalMarker), and zooms the map to show it all.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private DrivingRouteLine route;
	private final List<Overlay> added = new ArrayList<Overlay>();

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	/** The start marker's image; null draws a plain dot. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's image; null draws a plain dot. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		if (route == null) {
			return;
		}
		LatLng start = route.getStartLocation(), end = route.getEndLocation();
		added.add(map.addOverlay(new PolylineOptions().points(Arrays.asList(start, end))));
		added.add(map.addOverlay(new MarkerOptions().position(start).icon(getStartMarker())));
		added.add(map.addOverlay(new MarkerOptions().position(end).icon(getTerminalMarker())));
	}

	/** Centres the map on the route, zoomed so that its whole span fits in about 512 pixels. */
	public void zoomToSpan() {
		if (route == null) {
			return;
		}
		LatLng start = route.getStartLocation(), end = route.getEndLocation();
		double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
		float zoom = span <= 0 ? 19 : (float) Math.floor(Math.log(720 / span) / Math.log(2));
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
				new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2), zoom));
	}

	/** True for the route's own start and end markers. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return added.contains(marker);
	}
}
