/*
 * Shows a Baidu map with one or more markers taken from the launching Intent, and plans a driving
 * route when a marker is tapped. onStart picks the markers. When the "isPoint" extra is true it
 * uses a list of clubs; otherwise it uses a single row, and if there is no row it falls back to
 * the device location in C.location. The field point is set only in that fallback. onMapItemClick
 * uses it as a flag and skips route planning when the only marker is the user's own position.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.obnofen.domain.C;
import com.obnofen.domain.GolfCriteria;
import com.obnofen.domain.MapPoint;
import com.obnofen.map.MyOnGetRoutePlanResultListener;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class MapActivity extends BaseActivity {

	private boolean entered;
	private GolfCriteria criteria;
	private MapPoint point;
	/**
	 * Club rows from the "row" extra in the "isPoint" case; onMapItemClick reads them by marker
	 * index, and it stays null in the single-row case.
	 */
	private MyData nearClub;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		setHeaderTitle(R.string.club_location);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		hide(R.id.row_route);
		hide(R.id.search);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the activity reads the extras again and
		// reopens the map.
		if (getIntent().getBooleanExtra("isPoint", false)) {
			nearClub = U.getData(getIntent().getExtras(), "row");
			showPoints();
		}else{
			MyRow row = U.getRow(getIntent().getExtras(), "row");
			if (row != null) {
				if (getIntent().getBooleanExtra("isProduct", false)) {
					// Product rows carry their display name in ShopInfoName, while other rows use
					// Name; coordinates come from the same two columns in both cases.
					openMap(new MapPoint(row.getDouble("Latitude"), row.getDouble("Longitude"), row.getString("ShopInfoName"), R.drawable.icon_marka));
				}else{
					openMap(new MapPoint(row.getDouble("Latitude"), row.getDouble("Longitude"), row.getString("Name"), R.drawable.icon_marka));
				}
			} else if (C.location != null) {
				point = new MapPoint(C.location.getLatitude(), C.location.getLongitude());
				openMap(point);
			}
		}
	}
	
	private void showPoints() {
		if (nearClub.size() > 0) {
			MapPoint[] points = new MapPoint[nearClub.size()];
			for (int i = 0; i < nearClub.size(); i++) {
				// Marker i is built from row i of nearClub, so the itemIndex passed to
				// onMapItemClick can index nearClub directly.
				points[i] = new MapPoint(nearClub.get(i).getDouble("Latitude"), nearClub.get(i).getDouble("Longitude"), nearClub.get(i).getString("ClubName"), R.drawable.icon_marka);
			}
			openMap(points, getMapZoom());
		} else if (C.location != null) {
			point = new MapPoint(C.location.getLatitude(), C.location.getLongitude());
			openMap(point);
		}
	} 

	
	/** A club's marker was tapped (not the own position): the driving route from here to it. */
	@Override
	public void onMapItemClick(int itemIndex) {
		if (null == point) {
			// When there is a club list, the tapped index picks the destination row; otherwise the
			// single row from the extras is the destination.
			MyRow to = nearClub != null ? nearClub.get(itemIndex) : U.getRow(getIntent().getExtras(), "row");
			RoutePlanSearch search = RoutePlanSearch.newInstance();
			search.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(this, ((MapView) findViewById(R.id.bmapView)).getMap()));
			search.drivingSearch(new DrivingRoutePlanOption()
					.from(PlanNode.withLocation(C.location == null ? null : new LatLng(C.location.getLatitude(), C.location.getLongitude())))
					.to(PlanNode.withLocation(new LatLng(to.getDouble("Latitude"), to.getDouble("Longitude")))));
		}
	}

}
