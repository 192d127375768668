/*
 * Stand-in for the Baidu map SDK's Overlay: a plain stand-in, something drawn on a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
