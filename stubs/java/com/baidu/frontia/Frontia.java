/*
 * Stand-in for the Baidu Frontia SDK's Frontia entry point: a plain stand-in with the member the
 * app calls.
 */
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	private static final FrontiaSocialShare socialShare = new FrontiaSocialShare();

	public static FrontiaSocialShare getSocialShare() {
		return socialShare;
	}
}
