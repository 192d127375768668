/*
 * Wraps the sharing SDK's ShareAction for one BaseActivity. setShareData stores the content and
 * registers WeChat, Sina Weibo and QQ Zone keys, then shareShow picks an image and opens a share
 * board limited to displaylist. Choosing Sina goes through an OAuth step remembered in the
 * activity's "oauth" setting, while other platforms share at once. umi and umPostListener are
 * built by shareShow and reused by shareSina, so the share board is the expected entry point.
 */
package com.obnofen.util;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;

import com.obnofen.common.R;
import com.obnofen.device.BaseActivity;
import com.obnofen.device.UMPostListener;
import com.obnofen.domain.ShareData;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

public class UmShare {
	private BaseActivity ba;
	/**
	 * Platforms offered on the share board; this must be assigned before shareShow, which passes
	 * it straight to setDisplayList.
	 */
	public SHARE_MEDIA[] displaylist;
	private ShareAction action;
	private ShareData sd;
	private UMImage umi;
	private UMPostListener umPostListener;

	public UmShare(BaseActivity ba) {
		this.ba = ba;
		this.action = new ShareAction(ba);
	}

	public void setShareData(ShareData sd) {
		this.sd = sd;
		// This replaces Config.dialog with a WaitingDialog, so a dialog from setDialog only sticks
		// if it is set after this call.
		configPlatforms();
	}

	public void setShowToast(Boolean showToast) {
		Config.IsToastTip = showToast;
	}

	public void setDialog(Dialog dialog) {
		Config.dialog = dialog;
	}

	/** UM分享 **/
	private void configPlatforms() {
		addPlatform();
		Dialog dialog = new WaitingDialog(ba);
		Config.dialog = dialog;
	}

	/** 各个平台配置 **/
	private void addPlatform() {
		PlatformConfig.setWeixin(sd.getKey("SHARE_KEY_WEIXIN"), sd.getKey("SHARE_KEY_WEIXIN_SECRET"));
		PlatformConfig.setSinaWeibo(sd.getKey("SHARE_KEY_SINAWEIBO"), sd.getKey("SHARE_KEY_SINAWEIBO_SECRET"));
		// 新浪微博授权回调地址
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
		PlatformConfig.setQQZone(sd.getKey("SHARE_KEY_QQ"), sd.getKey("SHARE_KEY_QQ_ID"));
	}

	/** 分享编辑界面 **/
	public void shareShow() {
		// Image source order: an in-memory bitmap wins, an empty or null imageUrl falls back to
		// the bundled emptylogo drawable, and otherwise the URL is used.
		if (sd.bitmap != null) {
			umi = new UMImage(ba, sd.bitmap);
		} else if (TextUtils.isEmpty(sd.imageUrl)) {
			umi = new UMImage(ba, BitmapFactory.decodeResource(ba.getResources(), R.drawable.emptylogo));
		} else {
			umi = new UMImage(ba, sd.imageUrl);
		}
		umPostListener = new UMPostListener(ba);
		action.setDisplayList(displaylist).setShareboardclickCallback(new ShareBoardlistener() {

			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				if (share_media == SHARE_MEDIA.SINA) {
					// A saved "oauth" flag skips re-authorization; without it, umAuthListener
					// shares once verification completes.
					if (ba.settings.getBoolean("oauth", false)) {
						shareSina(share_media);
					} else {
						UMShareAPI mShareAPI = UMShareAPI.get(ba);
						mShareAPI.doOauthVerify(ba, SHARE_MEDIA.SINA, umAuthListener);
					}
				} else {
					action.setPlatform(share_media).withText(sd.content).withTitle(sd.title).withTargetUrl(sd.url).withMedia(umi).setCallback(umPostListener).share();
				}
			}
		}).open();
	}

	/**
	 * Keeps the "oauth" setting in step with the last authorization result; only success goes on
	 * to shareSina with the platform it reports.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			UI.showToast(ba, "授权成功!");
			ba.saveSetting("oauth", true);
			shareSina(platform);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			UI.showToast(ba, "授权出错!");
			ba.saveSetting("oauth", false);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			UI.showToast(ba, "授权失败!");
			ba.saveSetting("oauth", false);
		}
	};

	/** 分享到SINA **/
	public void shareSina(SHARE_MEDIA share_media) {
		// Sina gets a single text body made of the title, a newline and the plain-text content.
		// For example, 80 chars of content become their first 50 plus "……", while a long title is
		// cut to 50 with no mark.
		String tt = sd.title;
		String cont = Html.fromHtml(sd.content).toString();
		if (cont.length() > 50) {
			cont = cont.substring(0, 50) + "……";
		}
		if (tt.length() > 50) {
			tt = sd.title.substring(0, 50);
		}
		action.setPlatform(share_media).withText(tt + "\n" + cont).withTitle("").withTargetUrl(sd.url).withMedia(umi).setCallback(umPostListener).share();
	}
}
