/*
 * Login screen that refills the saved credentials on each resume and routes button clicks through
 * doWork. Login runs PostLogin in a MyAsyncTask with the user code and password. The result comes
 * back to onPostExecute, which hands a successful result to biz.loginSuccess. In debug builds an
 * options menu switches the server type and saves it to settings.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.device.op.PostLogin;
import com.obnofen.device.op.PostLoginOtherCheck;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class LoginActivity extends BaseActivity {
	private String pushUID;
	private boolean isUm = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		pushUID = JPushInterface.getRegistrationID(this);	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the fields show the current settings after returning from
		// another screen; missing keys give empty strings.
		setEText(R.id.usercode, settings.getString("userName", ""));
		setEText(R.id.password, settings.getString("password", ""));
	}
	
	@SuppressLint("ResourceAsColor")
	public void doWork(View view) {
		switch (view.getId()) {	
			case R.id.regist:
					openIntent(RegistActivity.class, getString(R.string.regist));
				break;
			
			case R.id.login:
				// While isUm is true, a toast is shown and no second login task is started.
				if (isUm) {
					UI.showToast(this, "正在登陆...");
				}else {
					String usercode = getEText(R.id.usercode);
					String password = getEText(R.id.password);
					
					if (!TextUtils.isEmpty(usercode) && !TextUtils.isEmpty(password)) {
						MyAsyncTask asyncTask = new MyAsyncTask(this, PostLogin.class);
						asyncTask.execute(usercode, password);
					}else {
						UI.showToast(this, getString(R.string.login_info_null));
					}
				}	
				break;
			case R.id.phone_login:
				Intent i = new Intent(this, FindPasswordActivity.class);
				i.putExtra("phoneNum", "");
				i.putExtra("From", "phoneLogin");
				startActivity(i);
				// Calling finish after the launch removes this screen from the back stack.
				finish();
				break;
			case R.id.find_pass:
				setEColor(R.id.find_pass, com.obnofen.common.R.color.white);
				Intent it =new Intent(this, FindPasswordActivity.class);
				it.putExtra("From", "");
				startActivity(it);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 异步任务完成后
	 */
	public void onPostExecute(Class<?> op, Result rt) {
		if (op == PostLogin.class) {
			if (rt.code == RT.SUCCESS) {
				// The password is read from the field when the result arrives and is saved before
				// loginSuccess runs. A code of 0 shows the server message; other failure codes
				// show nothing.
				saveSetting("password",getEText(R.id.password));
				biz.loginSuccess(rt);
			} else if (rt.code == 0) {
				UI.showToast(this, rt.msg);
			}
		}		
		else if(op== PostLoginOtherCheck.class){
			if (rt.code == RT.SUCCESS) {
				biz.loginSuccess(rt);
			}else{
				UI.showToast(this, rt.msg);
				}
			}		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public boolean onCreateOptionsMenu(Menu menu){
		if (U.isDebug(this)) {
			// Pre-incrementing from 1 gives item ids 2 and 3, which match the cases in
			// onOptionsItemSelected.
			int i = 1;
			menu.add(0, ++i, 1, R.string.engineer_mode).setIcon(android.R.drawable.ic_dialog_info);;
			menu.add(0, ++i, 2, R.string.normal_mode).setIcon(android.R.drawable.ic_dialog_info);;
		}
		return super.onCreateOptionsMenu(menu);
	}
	//菜单项被选择事件
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 2:
				biz.setServerType(MyBiz.SERVER_TEST);
				saveSetting("serverType",MyBiz.SERVER_TEST);
				break;
			case 3:
				// Id 3 stores the literal server type 2, both in biz and in settings.
				biz.setServerType(2);
				saveSetting("serverType",2);
				break;
			}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean re;
		// Back is handled by back() and consumed by returning true; other keys get the default
		// handling.
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			back();
			re = true;
		}
		else re = super.onKeyDown(keyCode, event);
		return re;
	}
	public void back()
	{
		super.back();
	}


}
