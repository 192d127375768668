/*
 * Registers a new member by phone number, verification code and password. Asking for a code first
 * runs CheckIsExiseMemshiCardNo; only its success starts GetRegisterMobileCode, so the code
 * request always waits for that check. Code 99 from the check shows the already-registered
 * message, then saves the number and closes after a delay. The register button checks each field
 * in order before posting PostMemberRegister; on success the number and password are saved and the
 * screen finishes. btnAsk, disableAskButton and resetAsk come from VerifyCodeActivity.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnofen.device.op.CheckIsExiseMemshiCardNo;
import com.obnofen.device.op.GetRegisterMobileCode;
import com.obnofen.device.op.PostMemberRegister;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

import org.apache.http.util.TextUtils;

public class RegistActivity extends VerifyCodeActivity {
	private Button regist;
	private CheckBox ok_agreement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		
		regist = (Button) findViewById(R.id.regist);
		// The register button starts unfocusable, and the checkbox listener below switches
		// focusability with the agreement box. The box is checked again in doWork before any
		// request.
		regist.setFocusable(false);
		regist.setFocusableInTouchMode(false);
		
		((TextView) findViewById(R.id.agreement)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		((TextView) findViewById(R.id.agreement)).getPaint().setAntiAlias(true);
		
		btnAsk = (TextView) findViewById(R.id.btnAsk);
		
		ok_agreement = (CheckBox) findViewById(R.id.ok_agreement);
		ok_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					regist.setFocusable(true);
					regist.setFocusableInTouchMode(true);
				}else{
					regist.setFocusable(false);
					regist.setFocusableInTouchMode(false);
				}
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	public void doWork(View view) {
		// All three fields are read on every click, including clicks that do not use them.
		String phonenum = getEText(R.id.phone_number);
		String verifynum = getEText(R.id.verify_num);
		String pass = getEText(R.id.input_pass);
		switch (view.getId()) {
		
		case R.id.regist:
			// Checks run in a fixed order, and the first failure shows its toast and sends
			// nothing. The password must be at least six characters: "12345" is rejected and
			// "123456" passes.
			if (TextUtils.isEmpty(phonenum)) {
				UI.showToast(this, "请输入手机号");
				break;
			} else if (!UI.checkMobile(phonenum)) {
				UI.showToast(this, getString(R.string.invalid_mobile_no));
				break;
			}
			if (TextUtils.isEmpty(verifynum)) {
				UI.showToast(this, getString(R.string.set_verifynum));
				break;
			}
			if (TextUtils.isEmpty(pass)) {
				UI.showToast(this, getString(R.string.set_pass));
				break;
			} else if (pass.length() < 6) {
				UI.showToast(this, getString(R.string.shorter_pass));
				break;
			}
			if (!ok_agreement.isChecked()) {
				UI.showToast(this, getString(R.string.not_agree));
				break;
			}
			MyAsyncTask task = new MyAsyncTask(this,
					PostMemberRegister.class);
			// The arguments go in the order code, phone number, password.
			task.run(verifynum, phonenum, pass);
			break;
		case R.id.btnAsk:
			askVerifyCode();
			break;
		case R.id.agreement:
			Intent intent = new Intent(RegistActivity.this,InformationDetailActivity.class);
			intent.putExtra("isRegist", true);
			startActivity(intent);
			break;
		case R.id.has_account:
			setEColor(R.id.has_account,R.color.tab_title);
			openIntent(LoginActivity.class, getString(R.string.Login));
			finish();
			break;
		}
	}

	private void askVerifyCode() {
		String phone = getEText(R.id.phone_number);
		if (TextUtils.isEmpty(phone)) {
			UI.showToast(this, "请输入手机号");
		} else if (!UI.checkMobile(phone)) {
			UI.showToast(this, getString(R.string.invalid_mobile_no));
		} else {
			// The number is checked first; its answer asks for the code (see onPostExecute).
			MyAsyncTask task = new MyAsyncTask(this,
					CheckIsExiseMemshiCardNo.class);
			task.run("", phone);
		}
	}

	@Override
	public void onPostExecute(Class<?> clz, Result result) {
		super.onPostExecute(clz, result);
		if(clz == CheckIsExiseMemshiCardNo.class){
			if (result.code == RT.SUCCESS) {
				// The ask button is disabled before the code request, so repeat taps cannot start
				// a second check while it runs.
				disableAskButton();
				MyAsyncTask task = new MyAsyncTask(this, GetRegisterMobileCode.class);
				task.run(getEText(R.id.phone_number));
			} else if (result.code == 99) {
				UI.showToast(this, getString(R.string.member_has_regist));
				// The number is kept and the screen closes five seconds after the toast, without
				// holding the screen meanwhile.
				final String phone = getEText(R.id.phone_number);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						saveSetting("userName", phone);
						finish();
					}
				}, 5000);
			} else {
				UI.showToast(this, result.msg);
			}
		}else if (clz == GetRegisterMobileCode.class) {
			if (result.code == RT.SUCCESS) {
				disableAskButton();
				UI.showToast(this, com.obnofen.common.R.string.ask_verify_code_success);
			} else {
				// A failed code request calls resetAsk before showing the server message.
				resetAsk();
				UI.showToast(this, result.msg);
			}
		} else if (clz == PostMemberRegister.class) { // 验证验证码
			if (result.code == RT.SUCCESS) { // #验证码有效
				// Both values are saved only on success, so a failed attempt leaves the stored
				// login untouched.
				saveSetting("userName", getEText(R.id.phone_number));
				saveSetting("password", getEText(R.id.input_pass));
				UI.showToast(this, "注册成功", 5000);
				finish();
			} else if (result.code == -2) // #验证码失效
				UI.showToast(this, R.string.verify_expire);
			else if (result.code == -3) // #验证码错误
				UI.showToast(this, R.string.invalid_verify_no);
			else {
				UI.showToast(this, result.msg);
			}
		}
	}

}
