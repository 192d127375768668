/*
 * Handles driving route results from Baidu route search. On failure it shows a toast. On success
 * it takes the first route, writes its distance and duration into the activity's views, reveals
 * the info and route rows, and draws the route on the map. Transit and walking results are
 * ignored.
 */
package com.obnofen.map;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.obnofen.common.R;
import com.obnofen.device.BaseActivity;

public class MyOnGetRoutePlanResultListener implements
        OnGetRoutePlanResultListener {
    private BaiduMap mBaiduMap;
    private BaseActivity activity;

    public MyOnGetRoutePlanResultListener(BaseActivity activity, BaiduMap mBaiduMap) {
        this.activity = activity;
        this.mBaiduMap = mBaiduMap;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteLine route = result.getRouteLines().get(0);
            // Integer division by 10 and then 100 drops the remainder before the value widens to
            // double: 12345 gives 1234, then 12, shown as "12.0".
            double d = route.getDistance() / 10 / 100;
            // Divides seconds by 60.0 and truncates to whole minutes, so 150 becomes 2.5 and then
            // 2.
            int t = (int) (route.getDuration() / 60d);
            activity.setEText(R.id.distance, d + "");
            activity.setEText(R.id.time, t + "");
            // Relabels the search button with the navigation text once a route exists.
            activity.setEText(R.id.search, R.string.navi);
            activity.show(R.id.info);
            activity.show(R.id.row_route);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            // The overlay becomes the map's marker click listener, so taps on route markers reach
            // it.
            mBaiduMap.setOnMarkerClickListener(overlay);
            // Data must be set before addToMap; zoomToSpan then fits the camera to the drawn
            // route.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }
}
