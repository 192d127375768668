/*
 * Stand-in for the Baidu map SDK's BaiduMap: a plain stand-in, the content of a MapView: the
 * overlays added, the centre and zoom level, and the marker click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		/** True when the click was handled. */
		boolean onMarkerClick(Marker marker);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	LatLng center = new LatLng(39.915, 116.404);
	float zoom = 12;
	OnMarkerClickListener markerClickListener;
	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		zoom = Math.max(3, Math.min(19, update.zoom));
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
