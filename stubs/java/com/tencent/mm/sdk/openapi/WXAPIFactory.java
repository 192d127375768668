/*
 * Stand-in for the WeChat SDK's WXAPIFactory: a plain stand-in; there is no WeChat app behind it.
 * A pay request is answered unpaid: sendReq opens the app's <package>.wxapi.WXPayEntryActivity
 * the way WeChat would, with errCode -2 (the user left the payment), and handleIntent there hands
 * that answer to the activity's IWXAPIEventHandler.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

	/** The context is only kept here, so this may be called while an activity is being built. */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				String pkg = context.getPackageName();
				Intent i = new Intent();
				i.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				i.putExtra(EXTRA_TYPE, req.getType());
				i.putExtra(EXTRA_ERRCODE, -2);
				if (!(context instanceof Activity)) {
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				try {
					context.startActivity(i);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
