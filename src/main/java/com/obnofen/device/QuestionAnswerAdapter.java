/*
 * Binds a row into item_question_comment: the SmallImage picture, falling back to the default
 * member image, then the club name and the content text.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class QuestionAnswerAdapter extends BaseAdapter {

	public QuestionAnswerAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_question_comment, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setImage(view, R.id.comment_image, row.getString("SmallImage"), R.drawable.defult_member, 0);
		setEText(view, R.id.club_name, row.getString("ClubName"));
		setEText(view, R.id.content, row.getString("Content"));
	}
}
