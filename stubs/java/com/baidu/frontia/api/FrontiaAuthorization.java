/*
 * Stand-in for the Baidu Frontia SDK's FrontiaAuthorization: a plain stand-in holding only the
 * MediaType names the app uses; each prints as its lower-case name ("qqfriend", "sinaweibo"...),
 * which the app uses in resource names.
 */
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		QQFRIEND, QZONE, WEIXIN, WEIXIN_TIMELINE, WEIXIN_FRIEND, SINAWEIBO;

		@Override
		public String toString() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}
}
