/*
 * Stand-in for the Umeng share SDK's ShareAction: a plain stand-in. open() shows the display list
 * as a simple dialog and reports the choice to the share-board listener; share() has no platform
 * app to hand the content to, so it reports onError to the callback.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list == null ? new SHARE_MEDIA[0] : list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		targetUrl = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		media = image;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	/** Shows the share board: one row a platform of the display list. */
	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].toString();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (boardListener != null) {
					boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
				}
			}
		}).show();
	}

	public void share() {
		if (callback != null) {
			callback.onError(platform, new Throwable("no " + platform + " client to share \"" + title
					+ "\" with"));
		}
	}
}
