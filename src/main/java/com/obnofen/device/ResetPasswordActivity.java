/*
 * Resets the account password using the phone number and verification code that arrive as intent
 * extras. It checks that the new password is non-empty and matches its confirmation before sending
 * the PostResetPassword request. Success leads to the login screen, and so does every back
 * navigation.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obnofen.device.op.PostResetPassword;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

import org.apache.http.util.TextUtils;

public class ResetPasswordActivity extends VerifyCodeActivity {
	private String phonenum;
	private String verifynum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		Bundle b = getIntent().getExtras();
		// Both extras are read once and sent unchanged with the new password; getExtras() must not
		// return null or this line throws.
		phonenum = b.getString("mobile");
		verifynum = b.getString("authCode");
	}
	public void doWork(View v) {
		
		String new_pass = getEText(R.id.new_pass);
		String sure_pass = getEText(R.id.sure_pass);
		// A failed check only shows a toast, so no request is sent for an empty or mismatched
		// password.
		if (TextUtils.isEmpty(new_pass)) {
			UI.showToast(this, getString(R.string.put_new_pass));
		} else if (!new_pass.equals(sure_pass)) {
			UI.showToast(this, getString(R.string.pass_not_equal));
		} else {
			// Arguments go as phone, code, password; sure_pass equals new_pass here, so either
			// could be sent.
			new MyAsyncTask(this, PostResetPassword.class).run(phonenum,verifynum,sure_pass);
		}
	}

	@Override
	public void onPostExecute(Class<?> c, Result result) {
		super.onPostExecute(c, result);
		if (c == PostResetPassword.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.set_pass_success,5000);
				openIntent(LoginActivity.class, R.string.Login);
				// Finishing keeps this screen out of the back stack once the password is changed.
				finish();
			} else {
				UI.showToast(this, getString(R.string.set_pass_fail));
			}
		}
	}

	@Override
	public void back() {
		openIntent(LoginActivity.class, getString(R.string.Login));
		super.back();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed to login; other keys return false without
		// calling super.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			openIntent(LoginActivity.class, getString(R.string.Login));
			finish();
			return true;
		}
		return false;
	}

}
