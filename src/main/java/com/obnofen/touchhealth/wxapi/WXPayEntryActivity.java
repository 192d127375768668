/*
 * Receives WeChat payment callbacks. The WeChat API parses each launching intent and calls onResp.
 * For a pay response, onResp broadcasts the result code under the action "action.finishWXPay" and
 * closes the activity.
 */
package com.obnofen.touchhealth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("errCode = ", String.valueOf(resp.errCode));
		// 5: WeChat pay response
		if( resp.getType() == 5){
			// Receivers read the code from the "errCode" extra; responses of other types leave the
			// activity open.
			Intent intent = new Intent();
			intent.putExtra("errCode", resp.errCode);
	        intent.setAction("action.finishWXPay");
	        sendBroadcast(intent);
			finish();
		}
	}
}
