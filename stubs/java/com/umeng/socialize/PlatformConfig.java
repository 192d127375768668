/*
 * Stand-in for the Umeng share SDK's PlatformConfig: a plain stand-in that keeps the keys the app
 * sets for each platform; nothing reads them, since the stand-in reaches no platform.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	private static final Map<String, String[]> keys = new HashMap<String, String[]>();

	public static void setWeixin(String appId, String appSecret) {
		keys.put("weixin", new String[] { appId, appSecret });
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		keys.put("sina", new String[] { appKey, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put("qq", new String[] { appId, appKey });
	}
}
