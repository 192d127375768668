/*
 * Lets a signed-in user change the password. doWork validates the three fields, refreshData posts
 * the old and new values through PostEditPassword, and onPostExecute handles the reply. On success
 * the session and the saved password and member settings are wiped and the login screen opened, so
 * the user must sign in again.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;

import com.obnofen.device.op.PostEditPassword;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

public class ChangePwdActivity extends BaseActivity {
	private static final int REQUEST_MODIFI_SUCCESSED = 200;
	/**
	 * Kept as fields because refreshData runs afterwards and reads them instead of taking
	 * parameters.
	 */
	private String old_pwd;
	private String new_pwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);

	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.submit:
			old_pwd = getEText(R.id.old_password);
			new_pwd = getEText(R.id.new_password);
			String new_pwd_confirm = getEText(R.id.new_password_confirm);
			// Checks run in order: old password present, both new fields present, then the new
			// entries equal; the first failure shows a toast and stops.
			if (old_pwd.equals("")) {
				UI.showToast(this, R.string.msg_data_required);
				return;
			}
			if (new_pwd.equals("") || new_pwd_confirm.equals("")) {
				UI.showToast(this, R.string.msg_data_required);
				return;
			} else if (!new_pwd.equals(new_pwd_confirm)) {
				UI.showToast(this, R.string.password_not_match);
				return;
			}
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, PostEditPassword.class, true).run(old_pwd,
				new_pwd);
	}

	@Override
	public void onPostExecute(Class<?> notifyClass, Result result) {
		super.onPostExecute(notifyClass, result);
		if (notifyClass == PostEditPassword.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.change_password_success, 5000);
				// Called directly, not from a dialog, so the logout follows the toast at once.
				processDialogOK(REQUEST_MODIFI_SUCCESSED, null);
			} else {
				UI.showToast(this, result.msg);
			}
		}

	}

	@Override
	public void processDialogOK(int requestCode, Object tag) {
		if (requestCode == REQUEST_MODIFI_SUCCESSED) {
			BC.session.clear();
			saveSetting("password", "");// 清空密码
			saveSetting("member", "");
			biz.openLoginActivity();
			finish();
		}
	}
}
