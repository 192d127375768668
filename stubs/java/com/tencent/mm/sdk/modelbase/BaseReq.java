/*
 * Stand-in for the WeChat SDK's BaseReq: a plain stand-in, the base of the requests the app
 * sends (PayReq).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** The request type; 5 is a pay request. */
	public abstract int getType();
}
