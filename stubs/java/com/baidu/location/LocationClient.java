/*
 * Stand-in for the Baidu location SDK's LocationClient: a plain stand-in with no GPS or network
 * lookup. The position it answers comes from the System properties "location.latitude" and
 * "location.longitude" (degrees) and the city name from "location.city". start() reports that
 * fix to the registered listeners on the main thread; with the latitude or longitude unset or not
 * a number there is no fix and nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		final BDLocation fix = currentFix();
		if (fix == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (started) {
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(fix);
					}
				}
			}
		});
	}

	/** No fix is reported after this, until the next start(). */
	public void stop() {
		started = false;
	}

	/** The fix the settings give, or null. */
	private static BDLocation currentFix() {
		String lat = System.getProperty("location.latitude");
		String lng = System.getProperty("location.longitude");
		if (lat == null || lng == null) {
			return null;
		}
		BDLocation fix = new BDLocation();
		try {
			fix.setLatitude(Double.parseDouble(lat));
			fix.setLongitude(Double.parseDouble(lng));
		} catch (NumberFormatException e) {
			return null;
		}
		fix.setCity(System.getProperty("location.city"));
		return fix;
	}
}
