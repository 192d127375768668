/*
 * Takes feedback text from the form and submits it through PostCreateComment. Success shows a
 * toast and closes the screen; failure shows the returned message.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.device.op.PostCreateComment;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

public class MyFeedBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
	}

	public void doWork(View view) {
		String content = getEText(R.id.feedback_content);
		// Null or empty text only shows a hint, and nothing is sent.
		if (TextUtils.isEmpty(content)) {
			UI.showToast(this, R.string.msg_hint_feedback);
			return;
		}
		MyAsyncTask mat = new MyAsyncTask(this, PostCreateComment.class, true);
		mat.run(content);
	}

	@Override
	public void onPostExecute(Class<?> service, Result res) {
		super.onPostExecute(service, res);
		if (service == PostCreateComment.class) {
			if (res.code == RT.SUCCESS) {
				UI.showToast(this, R.string.submit_sucess, 5000);
				// The screen closes only on success, so after a failure the typed text stays for
				// another try.
				finish();
			} else {
				UI.showToast(this, res.msg);
			}
		}
	}
}
