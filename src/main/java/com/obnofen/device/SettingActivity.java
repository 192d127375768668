/*
 * Settings screen. onCreate hides the share and collect controls, hides the password, cache,
 * feedback and logout entries when the launch extras set isSystem, and shows the new-version
 * marker from the stored "upversion" flag. doWork routes clicks by view id. The two dialog
 * callbacks start a DownloadFile with the dialog params as the URL string: the new-version dialog
 * downloads on OK, and the forced-version dialog downloads on cancel.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obnofen.domain.BC;
import com.obnofen.touchhealth.R;
import com.obnofen.util.DownloadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		// getExtras() must not be null, so the launching intent has to carry extras; a missing
		// "isSystem" reads as false.
		if (getIntent().getExtras().getBoolean("isSystem")) {
			hide(R.id.change_password);
			hide(R.id.change_password_line);
			hide(com.obnofen.common.R.id.clear_cache);
			hide(R.id.clear_cache_line);
			hide(R.id.feed_back);
			hide(R.id.feed_back_line);
			hide(R.id.logout);
		}
		// 是否有新版本
		if (settings.getBoolean("upversion", false)) {
			show(R.id.new_version);
		} else {
			hide(R.id.new_version);
		}
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.feed_back:
			openIntent(MyFeedBackActivity.class, R.string.feed_back);
			break;
		case R.id.about:
			openIntent(AboutActivity.class, R.string.about);
			break;
		case R.id.change_password:// 修改密码
			openIntent(ChangePwdActivity.class, R.string.chenge_pwd);
			break;
		case R.id.updata_version:
			biz.checkVersion(true);
			break;
		case com.obnofen.common.R.id.clear_cache:
			// Clears the image loader's disk and memory caches, then the session lists, and only
			// then confirms with a toast.
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			BC.session.clearList();
			Toast.makeText(this, com.obnofen.common.R.string.clear_cache_finished,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.logout:
			// Logout empties the session and blanks the stored member, name, id and password
			// before opening login. With userName blank, SplashActivity.login sends no request.
			BC.session.clear();
			saveSetting("member", "");
			saveSetting("userName", "");
			saveSetting("memberId", "");
			saveSetting("password", "");
			biz.openLoginActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void processDialogOK(int id, Object params) {
		if (id == MyBiz.DIALOG_NEW_VERSION) {
			DownloadFile d = new DownloadFile(this);
			d.execute((String)params);
		}
	}

	@Override
	public void processDialogCancel(int id, Object params) {
		super.processDialogCancel(id, params);
		// Base handling runs first; a cancelled forced-version dialog still starts the download.
		if (id == MyBiz.DIALOG_FORCE_VERSION) {
			(new DownloadFile(this)).execute((String)params);
		}
	}

}
