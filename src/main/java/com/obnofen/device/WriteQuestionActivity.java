/*
 * First step of asking a question: the page checks that the question text is not empty and then
 * opens DescriptQuestionActivity with that text. Cancel closes the page.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * @描述:写问题的页面
 */

public class WriteQuestionActivity extends BaseActivity {
	private ImageView image;
	private MyRow row;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_question);
		hide(com.obnofen.common.R.id.ic_back);
		setHeaderTitle(R.string.write_question);
	}
	@SuppressLint("NewApi")
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.next:
			if(TextUtils.isEmpty(getEText(R.id.content))){
				UI.showToast(this, "请输入问题!");
			}else{
				// The text travels under the "Question" extra. This page is not finished, so
				// returning from the next page lands back here with the text still in place.
				Intent i=new Intent(this, DescriptQuestionActivity.class);
				i.putExtra("Question", getEText(R.id.content));
				startActivity(i);
			}
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

}
