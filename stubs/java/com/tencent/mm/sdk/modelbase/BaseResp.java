/*
 * Stand-in for the WeChat SDK's BaseResp: a plain stand-in, the answer WeChat gives back.
 * errCode 0 is success; -2 means the user left without finishing.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/** The answer type; 5 answers a pay request. */
	public abstract int getType();
}
