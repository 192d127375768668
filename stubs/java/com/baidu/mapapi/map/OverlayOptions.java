/*
 * Stand-in for the Baidu map SDK's OverlayOptions: a plain stand-in, the description of an
 * overlay that BaiduMap.addOverlay makes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay create();
}
