/*
 * Receives location fixes: each non-null fix is stored in C.location, and at most once per five
 * minutes the device id, longitude and latitude are sent with UpdateLocation, only when the app
 * metadata flag "UpdateLocation" is true.
 */
package com.obnofen.device;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obnofen.device.op.UpdateLocation;
import com.obnofen.domain.C;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.U;

/**
 * 实现位置监听
 * 
 */
public class MyLocationListener implements BDLocationListener {
	private Context context;

	public MyLocationListener(Context context) {
		this.context = context;
	}

	/**
	 * Static, so all listener instances share one five-minute window.
	 */
	private static long lastTimestamp;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location) {
			C.location = location;

			long ts = System.currentTimeMillis();
			if (lastTimestamp == 0 || ts - lastTimestamp > 5 * 60 * 1000) {
				// The window restarts even when the metadata flag leaves the upload off.
				lastTimestamp = ts;

				Bundle meta = U.getMeta(context);
				if (meta != null && meta.getBoolean("UpdateLocation")) {
					String udid = U.getUdid(context);
					MyAsyncTask task = new MyAsyncTask(context,
							UpdateLocation.class, false);
					task.run(udid, location.getLongitude(),
							location.getLatitude());
				}
			}
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
