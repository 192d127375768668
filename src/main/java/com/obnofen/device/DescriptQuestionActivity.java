/*
 * Second step of asking a question: it collects a description and whether to show the asker's
 * name. It then forwards both to AddTopicActivity, together with the Question text received from
 * the previous screen.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;

public class DescriptQuestionActivity extends BaseActivity {

	private boolean isShow;
	private MyRow row;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_descript_question);
		setHeaderTitle(R.string.write_question);
		RadioButton button = (RadioButton) findViewById(R.id.is_show_name);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The flag follows every change of the radio button and starts false, so unless
				// the button is checked, false is sent.
				isShow = isChecked;
			}
		});
	}

	@SuppressLint("NewApi")
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.next:
			Intent i = new Intent(this, AddTopicActivity.class);
			i.putExtra("Question", getIntent().getStringExtra("Question"));
			i.putExtra("IsShow", isShow);
			i.putExtra("Descript", getEText(R.id.descript));
			startActivity(i);
			break;
		}
	}
}
