package com.obnofen.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.obnofen.common.R;

/**
 * A driving route on the map, drawn with the app's own start and end markers.
 */
public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

	public MyDrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
	}
}
