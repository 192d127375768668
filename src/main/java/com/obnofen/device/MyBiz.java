package com.obnofen.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnofen.device.op.CheckNewVersion;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.MemberInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.ShareData;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyDBHelper;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.util.UmShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The app's biz for one screen: the server address (a setting), the signed-in member (login,
 * its storage between runs, the login check before member-only actions), the start of the app,
 * the version check, picture uploads and sharing.
 */
public class MyBiz extends BaseBiz {
	/** Server type of SwitchDebugActivity and the login screen's menu: 1 the test server. */
	public static final int SERVER_TEST = 1;
	/** Address of the server when no setting names one: the local machine. */
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
	/** Dialog ids the main and settings screens answer with a download of the new version. */
	public static final int DIALOG_NEW_VERSION = 1119;
	public static final int DIALOG_FORCE_VERSION = 10102;

	/** Whether the running version check reports only a newer version. */
	private boolean silentCheck = true;

	public MyBiz(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Points the app at a server. The address is the setting "serverUrl" ("testServerUrl" for
	 * type 1), else the system property touchhealth.server, else the local machine; pictures come
	 * from "imageUrl" ("testImageUrl") or the same address, shared links from "shareUrl" or the
	 * same address.
	 */
	@Override
	public void setServerType(int type) {
		boolean test = type == SERVER_TEST;
		String server = slash(ba.settings.getString(test ? "testServerUrl" : "serverUrl",
				System.getProperty("touchhealth.server", DEFAULT_SERVER)));
		C.baseUrl = server;
		C.baseImageUrl = slash(ba.settings.getString(test ? "testImageUrl" : "imageUrl", server));
		BC.SHARE_URL = slash(ba.settings.getString("shareUrl", server));
	}

	private static String slash(String url) {
		return url.endsWith("/") ? url : url + "/";
	}

	@Override
	public MyDBHelper initDBHelper(Context context) {
		return new MyDBHelper(context);
	}

	/**
	 * Asks the server for the newest version. A newer one is offered for download (forced ones
	 * leave only the download) and marked in "upversion"; when silent, nothing else is said, and
	 * otherwise the waiting dialog shows and "no new version" or the error is told.
	 */
	@Override
	public void checkVersion(boolean silent) {
		silentCheck = silent;
		new MyAsyncTask(ba, CheckNewVersion.class, !silent).run();
	}

	private void versionChecked(Result result) {
		ba.saveSetting("hasCheckVS", true);
		if (result.code != RT.SUCCESS || !(result.obj instanceof MyRow)) {
			if (!silentCheck && !TextUtils.isEmpty(result.msg)) {
				UI.showToast(ba, result.msg);
			}
			return;
		}
		MyRow row = (MyRow) result.obj;
		int current;
		try {
			current = ba.getPackageManager().getPackageInfo(ba.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			current = 0;
		}
		boolean newer = row.getInt("VersionCode") > current && !TextUtils.isEmpty(row.getString("Url"));
		ba.saveSetting("upversion", newer);
		if (!newer) {
			if (!silentCheck) {
				UI.showToast(ba, R.string.no_new_version);
			}
			return;
		}
		String msg = row.getString("Description");
		if (TextUtils.isEmpty(msg)) {
			msg = ba.getString(R.string.found_new_version) + " " + row.getString("VersionName");
		}
		if (row.getBoolean("IsForce")) {
			// The cancel button is the download here (processDialogCancel); OK only closes.
			UI.showDialog(ba, ba.getString(R.string.found_new_version), msg,
					ba.getString(R.string.exit), ba.getString(R.string.download_latest), true,
					DIALOG_FORCE_VERSION, row.getString("Url"), 0);
		} else {
			UI.showDialog(ba, ba.getString(R.string.found_new_version), msg,
					ba.getString(R.string.download_latest), ba.getString(R.string.cancel), true,
					DIALOG_NEW_VERSION, row.getString("Url"), 0);
		}
	}

	/**
	 * The login of the login screen (or of the SMS code) succeeded: the member goes into the
	 * session and the settings (name, id, the member itself), and the login screen closes with
	 * RESULT_OK, so the screen that asked for the login gets logined(code).
	 */
	@Override
	public void loginSuccess(Result result) {
		MyRow row = (MyRow) result.obj;
		BC.session.m = U.toObject(row, MemberInfo.class);
		ba.saveSetting("userName", BC.session.m.LoginName);
		ba.saveSetting("memberId", BC.session.m.ID);
		ba.saveSetting("member", new Gson().toJson(BC.session.m));
		ba.setResult(Activity.RESULT_OK);
		ba.finish();
	}

	/** Opens the home screen, or the guide the first time. Safe from any thread. */
	@Override
	public void goMain() {
		ba.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Class<?> next = ba.settings.getBoolean("seenGuide", false) ? MainActivity.class
						: GuideActivity.class;
				ba.startActivity(new Intent(ba, next));
			}
		});
	}

	/** The results every screen shares: the version check. */
	@Override
	public void processAsyncResult(Class<?> classz, Result result) {
		if (classz == CheckNewVersion.class) {
			versionChecked(result);
		}
	}

	/**
	 * Opens the login screen; after checkLogin(code) it reports back to the asking screen with
	 * code as request code.
	 */
	@Override
	public void openLoginActivity() {
		Intent i = new Intent(ba, LoginActivity.class);
		i.putExtra("title", ba.getString(R.string.Login));
		if (loginType != 0) {
			ba.startActivityForResult(i, loginType);
		} else {
			ba.startActivity(i);
		}
	}

	/** Uploads the picture last chosen with getPicture to the server folder type. */
	@Override
	public void UploadFile(Context context, String type) {
		if (TextUtils.isEmpty(ba.picturePath)) {
			return;
		}
		BC.uploadType = type;
		new MyAsyncTask(context, PostUploadImage.class).run(ba.picturePath);
	}

	/**
	 * Restores what the app keeps between runs: the server of "serverType" and the member of the
	 * last login (when none is signed in yet).
	 */
	@Override
	public void restoreVars() {
		setServerType(ba.settings.getInt("serverType", 2));
		String member = ba.settings.getString("member", "");
		if (BC.session.m == null && !TextUtils.isEmpty(member)) {
			try {
				BC.session.m = new Gson().fromJson(member, MemberInfo.class);
			} catch (RuntimeException e) {
				ba.saveSetting("member", "");
			}
		}
	}

	/**
	 * Runs the member-only action loginType: at once (logined(loginType)) when a member is signed
	 * in, otherwise after the login screen has signed one in.
	 */
	@Override
	public void checkLogin(int loginType) {
		this.loginType = loginType;
		if (isLogin()) {
			ba.logined(loginType);
		} else {
			openLoginActivity();
		}
	}

	public boolean isLogin() {
		return BC.session.m != null && !TextUtils.isEmpty(BC.session.m.ID);
	}

	public void shareShow(String title, String content, String url) {
		shareShow(title, content, "", url, true);
	}

	public void shareShow(String title, String content, String imageUrl, String url) {
		shareShow(title, content, imageUrl, url, true);
	}

	/**
	 * Opens the share board (WeChat, WeChat moments, QQ, Sina) for a link. The platform keys are
	 * the settings SHARE_KEY_*.
	 *
	 * @param showToast whether the share's outcome is told with a toast
	 */
	public void shareShow(String title, String content, String imageUrl, String url,
			boolean showToast) {
		ShareData sd = new ShareData();
		sd.title = title == null ? "" : title;
		sd.content = content == null ? "" : content;
		sd.imageUrl = TextUtils.isEmpty(imageUrl) ? "" : BaseActivity.imageUrl(imageUrl);
		sd.url = url == null ? "" : url;
		sd.keys = new MyRow();
		for (String k : new String[] { "SHARE_KEY_WEIXIN", "SHARE_KEY_WEIXIN_SECRET",
				"SHARE_KEY_SINAWEIBO", "SHARE_KEY_SINAWEIBO_SECRET", "SHARE_KEY_QQ", "SHARE_KEY_QQ_ID" }) {
			sd.keys.put(k, ba.settings.getString(k, ""));
		}
		UmShare share = new UmShare(ba);
		share.setShareData(sd);
		share.setShowToast(showToast);
		share.displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };
		share.shareShow();
	}
}
