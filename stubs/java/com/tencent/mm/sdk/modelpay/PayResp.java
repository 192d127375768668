/*
 * Stand-in for the WeChat SDK's PayResp: a plain stand-in, the answer to a PayReq that
 * IWXAPI.handleIntent hands to the app's IWXAPIEventHandler.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	@Override
	public int getType() {
		return 5;
	}
}
