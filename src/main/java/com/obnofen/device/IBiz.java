/*
 * Declares the app-level hooks an implementation supplies: server type, database helper, version
 * check, login flow and navigation, async result dispatch, file upload and state restore.
 */
package com.obnofen.device;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.util.MyDBHelper;

public interface IBiz {

	void setServerType(int type);

	MyDBHelper initDBHelper(Context context);

	void checkVersion(boolean silent);

	void loginSuccess(Result result);

	void goMain();

	void processAsyncResult(Class<?> classz, Result result);

	void openLoginActivity();

	void UploadFile(Context context, String type);

	void restoreVars();

	int getLoginType();

	void checkLogin(int loginType);

}
