/*
 * Fills one comment row: the author's avatar and name, the text, a praise count in parentheses,
 * the comment time and the praise icon state. A reply block and a coach badge appear only when the
 * row has reply text or IsCoach. The praise layout is tagged with its position so a click handler
 * can find the row.
 */
package com.obnofen.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class BBSCommentAdapter extends BaseAdapter {

	public BBSCommentAdapter(BaseActivity ctx, MyData data) {
		super(ctx, R.layout.item_bbs_comment, data);
	}

	@Override
	protected void display(int position, View v, MyRow row) {
		setImage(v, R.id.head_icon, row.getString("HeadPortrait"), R.drawable.defult_member, 0);
		setEText(v, R.id.name, row.getString("NickName"));
		setEText(v, R.id.comment_content, row.getString("CommentContent"));
		// Praise must be a numeric string, or parseInt throws; a count of zero or less shows no
		// count.
		if (Integer.parseInt(row.getString("Praise")) > 0) {
			setEText(v, R.id.praise_total, "(" + row.getString("Praise") + ")");
		} else {
			setEText(v, R.id.praise_total, "");
		}
		// CommentDate must be at least 16 characters: it keeps the first 10, a space, then
		// characters 11 to 15, dropping one separator and anything after the minutes.
		setEText(v, R.id.data,
				U.getDateString(row.getString("CommentDate").substring(0, 10)
						+ " "
						+ row.getString("CommentDate").substring(11, 16)));
		ImageView praise = (ImageView) v.findViewById(R.id.praise_comment);
		LinearLayout praisel = (LinearLayout) v.findViewById(R.id.praise_layout);
		if (row.getBoolean("isPraise")) {
			praise.setBackgroundResource(R.drawable.praise);
		} else {
			praise.setBackgroundResource(R.drawable.praisecancel);
		}

		// The position tag lets a praise click be traced back to this row.
		praisel.setTag(position);

		if (!TextUtils.isEmpty(row.getString("ReplyContent"))) {
			show(v, R.id.reply_layout);
			setEText(v, R.id.reply_content, row.getString("ReplyContent"));
			setEText(v, R.id.reply_date,
					row.getString("ReplyDate").substring(0, 10)
							+ " "
							+ row.getString("ReplyDate").substring(11, 16));
		} else {
			// Views are reused, so the reply fields are cleared before hiding, or another row's
			// reply could reappear.
			setEText(v, R.id.reply_content, "");
			setEText(v, R.id.reply_date, "");

			hide(v, R.id.reply_layout);
		}

		if (row.getBoolean("IsCoach")) {
			show(v, R.id.IsCoach);
		} else {
			hide(v, R.id.IsCoach);
		}
	}
}
