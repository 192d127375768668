/*
 * Lets the user type an answer and submit it with a flag read from the is_show_name radio button.
 * Launch validates the text, runs SubmitAnswer through MyAsyncTask with the intent's "id" extra,
 * and onPostExecute reports the outcome as a toast. Cancel closes the page.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.obnofen.device.op.SubmitAnswer;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

public class WriteAnswerActivity extends BaseActivity {
	/**
	 * This flag is sent as the third SubmitAnswer argument. It is refreshed from the radio button
	 * on every launch tap.
	 */
	private boolean isShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_answer);
		// The header back icon is hidden, so leaving the page goes through the cancel button or
		// system back.
		hide(com.obnofen.common.R.id.ic_back);
	}
	
	@SuppressLint("NewApi")
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.launch:
			if(TextUtils.isEmpty(getEText(R.id.content))){
				UI.showToast(this, R.string.input_answer);
			}else{
				// The change listener is attached only once launch has passed validation, so
				// changes the user makes before the first submit are not seen by it. The direct
				// isChecked read below therefore supplies the current state for each submission.
				RadioButton radio=(RadioButton)findViewById(R.id.is_show_name);
				radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isShow=isChecked;
					}
				});
				// SubmitAnswer sends the answer to the question whose id QuestionDetailActivity
				// handed on; its outcome arrives in onPostExecute.
				isShow=radio.isChecked();
				MyAsyncTask task=new MyAsyncTask(this, SubmitAnswer.class);
				task.run(getIntent().getStringExtra("id"), getEText(R.id.content), isShow);
			}
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
	@Override
	public void onPostExecute(Class<?> op, Result r) {
		super.onPostExecute(op, r);
		if(op == SubmitAnswer.class){
			if(r.code == RT.SUCCESS){
				UI.showToast(this, getString(R.string.add_answer_succ));
			}else{
				UI.showToast(this, getString(R.string.add_answer_fail));
			}
		}
	}
}
