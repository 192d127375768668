/*
 * Serves two phone and SMS-code flows chosen by the "From" extra. "phoneLogin" selects code login
 * (GetLoginMobileCode, then PostLoginCheck, which logs in and finishes). Any other value selects
 * password reset (GetResetPasswordCode, then PostResetPasswordCheck, which opens
 * ResetPasswordActivity with the mobile and code). Inputs are checked before each request, and
 * results arrive in onPostExecute. Back navigation reopens LoginActivity.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnofen.device.op.GetLoginMobileCode;
import com.obnofen.device.op.GetResetPasswordCode;
import com.obnofen.device.op.PostLoginCheck;
import com.obnofen.device.op.PostResetPasswordCheck;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

import org.apache.http.util.TextUtils;

public class FindPasswordActivity extends VerifyCodeActivity {
	private String phonenum;
	private String verifynum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		// The "From" extra must be present, since equals is called on it directly.
		if (getIntent().getStringExtra("From").equals("phoneLogin")) {
			setHeaderTitle(R.string.phone_login);
			setEText(R.id.phone_number, getIntent().getStringExtra("phoneNum"));
			setEText(R.id.next, R.string.verfy_login);
		} else
			setHeaderTitle(R.string.find_pass);

		// btnAsk is an inherited field, bound here to the get-code button.
		btnAsk = (TextView) findViewById(R.id.get_verify);

	}

	public void doWork(View view) {
		// Both inputs are stored in fields on every click, so a reset success forwards the values
		// from the last submit.
		phonenum = getEText(R.id.phone_number);
		verifynum = getEText(R.id.verify_num);

		switch (view.getId()) {
		case R.id.next:
			if (TextUtils.isEmpty(phonenum)) {
				UI.showToast(this, "请输入手机号");
			} else if (!UI.checkMobile(phonenum)) {
				UI.showToast(this, getString(R.string.invalid_mobile_no));
			} else if (TextUtils.isEmpty(verifynum))
				UI.showToast(this, getString(R.string.set_verifynum));
			else {
				if (getIntent().getStringExtra("From").equals("phoneLogin"))
					new MyAsyncTask(this, PostLoginCheck.class).run(phonenum,verifynum);
				else
					new MyAsyncTask(this, PostResetPasswordCheck.class).run(phonenum, verifynum);
			}
			break;
		case R.id.get_verify:
			askVerifyCode();
			break;

		}
	}

	private void askVerifyCode() {
		String phonenum = getEText(R.id.phone_number);
		if (TextUtils.isEmpty(phonenum)) {
			UI.showToast(this, "请输入手机号");
		} else if (!UI.checkMobile(phonenum)) {
			UI.showToast(this, getString(R.string.invalid_mobile_no));
		} else {
			if (getIntent().getStringExtra("From").equals("phoneLogin"))
				new MyAsyncTask(this, GetLoginMobileCode.class).run(phonenum);
			else
				new MyAsyncTask(this, GetResetPasswordCode.class).run(phonenum);
		}
	}

	@Override
	public void onPostExecute(Class<?> opClass, Result taskResult) {
		super.onPostExecute(opClass, taskResult);
		// Both code requests share one outcome: success disables the ask button and failure resets
		// it.
		if (opClass == GetLoginMobileCode.class||opClass == GetResetPasswordCode.class) {
			if (taskResult.code == RT.SUCCESS) {
				disableAskButton();
				UI.showToast(this, com.obnofen.common.R.string.ask_verify_code_success);
			} else {
				resetAsk();
				UI.showToast(this, taskResult.msg);
			}
		} else if (opClass == PostLoginCheck.class) {
			if (taskResult.code == RT.SUCCESS) {
				biz.loginSuccess(taskResult);
				finish();
			} else
				UI.showToast(this, taskResult.msg);
		} else if (opClass == PostResetPasswordCheck.class) {
			if (taskResult.code == RT.SUCCESS) {
				Bundle bundle = new Bundle();
				// Passes the phone number and code that were verified on to the reset screen.
				bundle.putString("mobile", phonenum);
				bundle.putString("authCode", verifynum);
				openIntent(ResetPasswordActivity.class, R.string.find_pass, bundle);
				finish();
			}

			else
				UI.showToast(this, taskResult.msg);
		}
	}

	private void showInvalidMember() {
		UI.showToast(this, getString(R.string.no_member_mobeil));
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		openIntent(RegistActivity.class, getString(R.string.regist));
	}

	/**
	 * Opens the login screen before the inherited back handling runs.
	 */
	public void back() {
		openIntent(LoginActivity.class, getString(R.string.Login));
		super.back();
	}

	/**
	 * Back opens login, finishes and consumes the key. Every other key returns false without
	 * calling the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键回到登录页
			openIntent(LoginActivity.class, getString(R.string.Login));
			finish();
			return true;
		}
		return false;
	}
}
