/*
 * Startup screen. A VIEW intent with data runs init, opens the main screen and finishes at once.
 * Any other launch stores the device udid and starts a thread that waits up to three seconds, or
 * less if a touch wakes it, and then does the same. A successful PostLogin result, or logined,
 * leads to toOrderView, which opens the order screen and closes this one.
 */
package com.obnofen.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.location.LocationClient;
import com.obnofen.common.R;
import com.obnofen.device.op.PostLogin;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.MemberInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

/**
 * 应用启动Splash
 */
public class SplashActivity extends BaseActivity {
	/**
	 * Stays null on the VIEW path, which onTouchEvent relies on.
	 */
	private Thread mSplashThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		Intent i = getIntent();
		String action = i.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i.getData();
			if (uri != null) {
				uri.getQueryParameter("mobile");
				init();
				biz.goMain();
				finish();
			} else {
				UI.showToast(this, "uri==null");
			}
		} else {
			C.udid = U.getUdid(this);
			mSplashThread = new Thread() {
				public void run() {
					try {
						// Inside the anonymous Thread, this is the thread object, so
						// onTouchEvent's notifyAll on mSplashThread wakes this wait. wait must
						// hold that monitor, or it throws IllegalMonitorStateException.
						synchronized (this) {
							wait(3000);
						}
					} catch (InterruptedException ex) {
					}

					// Runs on the splash thread rather than the UI thread, after a timeout, a
					// touch or an interrupt.
					init();
					biz.goMain();
					finish();
				}
			};
			mSplashThread.start();

		}
	}

	public void init() {
		// 保存初始化开关
		saveSetting("checkGPS", true);
		saveSetting("isNew", true);
		saveSetting("hasCheckVS", false);
		saveSetting("serverType", 2);
		int serverType = settings.getInt("serverType", 1);
		biz.setServerType(serverType);
		if (biz != null) {
			biz.restoreVars();
		}
		// Once the server is picked, the app locates the device: MyLocationListener keeps the fix in
		// C.location and reports it (UpdateLocation), from which GetLocationCity answers the city.
		LocationClient locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MyLocationListener(getApplicationContext()));
		locationClient.start();
		settings.getBoolean("seenGuide", false);
		// The member is blanked and the Token is reset on each start.
		saveSetting("member", "");
		saveSetting("Token", "APPWebServiceLoginName");
	}

	/**
	 * Only ACTION_DOWN wakes the splash thread, which a VIEW intent never starts. Every touch is
	 * consumed.
	 */
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN && mSplashThread != null) {
			synchronized (mSplashThread) {
				mSplashThread.notifyAll();
			}
		}
		return true;
	}

	@Override
	public void processDialogOK(final int id, Object params) {
		super.processDialogOK(id, params);
		exit(false);
	}

	public void login() {
		// A request is sent only when a user name is stored; the stored password goes with it.
		if (!TextUtils.isEmpty(settings.getString("userName", "")))
			new MyAsyncTask(this, PostLogin.class).execute(
					settings.getString("userName", ""),
					settings.getString("password", ""));
	}

	@Override
	public void logined(int status) {
		super.logined(status);
		toOrderView();
	}

	@Override
	public void onPostExecute(Class<?> task, Result res) {
		super.onPostExecute(task, res);
		if (task == PostLogin.class) {
			// On SUCCESS the result row is mapped into the session's MemberInfo and its LoginName
			// and ID are saved. Code 0 shows login_failed, and any other code shows nothing here.
			if (res.code == RT.SUCCESS) {
				MyRow row = (MyRow) res.obj;
				BC.session.m = U.toObject(row, MemberInfo.class);
				saveSetting("userName", BC.session.m.LoginName);
				saveSetting("memberId", BC.session.m.ID);
				toOrderView();
			} else if (res.code == 0) {
				UI.showToast(this, R.string.login_failed);
			}
		}
	}

	public void toOrderView() {
		// These fixed extras go to MyOrderActivity. Finishing removes the splash from the back
		// stack.
		Bundle b = new Bundle();
		b.putInt("status", -1);
		b.putInt("clickId", 4);
		b.putBoolean("isSplash", true);
		openIntent(MyOrderActivity.class, com.obnofen.touchhealth.R.string.my_order, b);
		finish();
	}
}
