/*
 * Binds comment rows to item_coach_comment views: commenter photo and name, rating, time, content,
 * an optional reply block, a reply button for coaches, and a coach badge.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class CoachCommentAdapter extends BaseAdapter {
	/**
	 * Set by the owner. When true, the reply button shows on comments whose ComStatus is not "1".
	 */
	public boolean isCoach;

	public CoachCommentAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_coach_comment, data);
	}

	@Override
	protected void display(int position, View convertView, MyRow map) {

		super.display(position, convertView, map);
		setImage(convertView, R.id.comment_image, map.getString("SelfImage"),
				R.drawable.defult_member, 0);
		setEText(convertView, R.id.commenter_name, map.getString("UserName"));
		RatingBar comment_ratingbar = (RatingBar) convertView
				.findViewById(R.id.comment_ratingbar);
		if (TextUtils.isEmpty(map.getString("Score"))) {
			comment_ratingbar.setRating(0);
		} else {
			comment_ratingbar.setRating(Float.parseFloat(map
					.getString("Score")));
		}
		// ComTime is cut to characters 0–9 and 11–15, so a timestamp shaped like
		// yyyy-MM-ddTHH:mm:ss is shown as "yyyy-MM-dd HH:mm". Any value shorter than 16 characters
		// throws StringIndexOutOfBoundsException.
		setEText(convertView, R.id.comment_date, map.getString("ComTime")
				.substring(0, 10)
				+ " "
				+ map.getString("ComTime").substring(11, 16));
		setEText(convertView, R.id.comment_content, map.getString("ComContent"));

		if (!TextUtils.isEmpty(map.getString("RepContent"))) {
			show(convertView, R.id.reply_layout);
			setEText(convertView, R.id.reply_content,
					map.getString("RepContent"));
			setEText(convertView, R.id.reply_date, map.getString("RepTime")
					.substring(0, 10)
					+ " " + map.getString("RepTime").substring(11, 16));
		} else {
			// The reply texts are cleared before the block is hidden, because convertView may be a
			// recycled row that had a reply.
			setEText(convertView, R.id.reply_content, "");
			setEText(convertView, R.id.reply_date, "");
			hide(convertView, R.id.reply_layout);
		}

		TextView reply = (TextView) convertView.findViewById(R.id.reply);
		// Only coach viewers see the reply button, and only on comments whose ComStatus is not
		// "1". For everyone else it stays hidden.
		if (isCoach) {
			if (!map.getString("ComStatus").equals("1")) {
				show(convertView, R.id.reply);
			} else {
				hide(convertView, R.id.reply);
			}
		} else {
			hide(convertView, R.id.reply);
		}

		// The position tag is set even when the button is hidden, so a click handler can map the
		// view back to its row.
		reply.setTag(position);
		if (map.getBoolean("IsCoach")) {
			show(convertView, R.id.IsCoach);
		} else {
			hide(convertView, R.id.IsCoach);
		}
	}

}
