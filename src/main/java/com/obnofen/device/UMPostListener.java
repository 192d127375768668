package com.obnofen.device;

import com.obnofen.touchhealth.R;
import com.obnofen.util.UI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Callback of a Umeng share: tells the user whether the share went through.
 */
public class UMPostListener implements UMShareListener {
	private BaseActivity activity;

	public UMPostListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		UI.showToast(activity, R.string.share_success);
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		UI.showToast(activity, activity.getString(R.string.share_fail));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		// The user closed the share: nothing to tell.
	}
}
