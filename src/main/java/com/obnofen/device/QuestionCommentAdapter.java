/*
 * Binds a comment row: date and time, content, avatar, name, an optional reply block and a coach
 * badge.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class QuestionCommentAdapter extends BaseAdapter {

	public QuestionCommentAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_question_comment, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		// CreateDate must have at least 16 characters. The first ten, then the five starting at
		// index 11, are joined by two tabs.
		setEText(view, R.id.comment_date,
				row.getString("CreateDate").substring(0, 10) + "\t\t" + row.getString("CreateDate").substring(11, 16));
		setEText(view, R.id.comment_content, row.getString("Content"));
		setImage(view, R.id.comment_image, row.getString("HeadPortrait"), R.drawable.defult_member, 0);
		String name = row.getString("MemberName");
		// An empty MemberName falls back to NickName.
		if (TextUtils.isEmpty(name)) {
			name = row.getString("NickName");
		}
		setEText(view, R.id.commenter_name, name);
		if (!TextUtils.isEmpty(row.getString("ReContent"))) {
			show(view, R.id.reply_layout);
			setEText(view, R.id.reply_content, row.getString("ReContent"));
		} else {
			// The reply text is cleared as well as hidden, so the view keeps no text from a row
			// bound to it earlier.
			setEText(view, R.id.reply_content, "");
			hide(view, R.id.reply_layout);
		}
		if (row.getBoolean("IsCoach")) {
			show(view, R.id.IsCoach);
		} else {
			hide(view, R.id.IsCoach);
		}
	}
}
