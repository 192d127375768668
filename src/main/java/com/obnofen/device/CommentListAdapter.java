/*
 * Binds comment rows to the item_comment_list layout. isClub chooses between two sets of row keys.
 * Club comments use HeadPortrait, NickName, Content, CreateDate and CommentScore, and also show
 * the praise state and count. Other comments use Img, UserName, ComContent, ComTime and Score, and
 * hide the praise icon and count. Both kinds show the reply only when RepContent is non-empty and
 * show the coach mark when IsCoach is true.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor") public class CommentListAdapter extends BaseAdapter {
	/**
	 * The caller sets this before rows are displayed; its default of false selects the non-club
	 * keys.
	 */
	public boolean isClub=false;
	public CommentListAdapter(BaseActivity a, MyData da) {
		super(a, R.layout.item_comment_list, da);
	}

	protected void display(int position, View currentView, MyRow row) {
		super.display(position, currentView, row);
		RatingBar ratingbar = (RatingBar) currentView.findViewById(R.id.comment_ratingbar);
		if(isClub) {	//俱乐部评论
			setImage(currentView, R.id.comment_image, row.getString("HeadPortrait"), R.drawable.defult_member, 0);
			setEText(currentView, R.id.commenter_name, row.getString("NickName"));
			setEText(currentView, R.id.comment_content, row.getString("Content"));
			// Characters 0–10 and 11–16 of the date are joined with a space, so a value shaped
			// like yyyy-MM-ddTHH:mm:ss becomes "yyyy-MM-dd HH:mm". A string shorter than 16
			// characters throws StringIndexOutOfBoundsException.
			setEText(currentView, R.id.comment_date, row.getString("CreateDate").substring(0, 10)+" "+row.getString("CreateDate").substring(11, 16));
			if (!TextUtils.isEmpty(row.getString("RepContent"))) {
				show(currentView, R.id.reply_layout);
				setEText(currentView, R.id.reply_content, row.getString("RepContent"));
			} else {
				// When there is no reply, the reply text is cleared as well as hidden.
				setEText(currentView, R.id.reply_content, "");
				hide(currentView, R.id.reply_layout);
			}
			// An empty score gives zero stars; otherwise the score is parsed as a float, so "4.5"
			// gives 4.5 stars. Non-numeric text throws NumberFormatException.
			if (TextUtils.isEmpty(row.getString("CommentScore"))) {
				ratingbar.setRating(0);
			} else {
				ratingbar.setRating(Float.parseFloat(row.getString("CommentScore")));
			}
			LinearLayout praiseLinear =(LinearLayout) currentView.findViewById(R.id.praise_layout);
			TextView praise =(TextView)currentView.findViewById(R.id.praise);
			if(row.getBoolean("IsPraise")) {
				praise.setBackgroundResource(R.drawable.praise);
			}else {
				praise.setBackgroundResource(R.drawable.praisecancel);
			}
			// The praise area carries the row position in its tag, so a tap on it can be mapped to
			// its row.
			praiseLinear.setTag(position);
			if(row.getBoolean("IsCoach")) {
				show(currentView, R.id.IsCoach);
			}else {
				hide(currentView, R.id.IsCoach);
			}
			// PraiseCount is parsed as an int and shown in parentheses only when above zero, so
			// "3" shows "(3)" and "0" shows nothing. An empty or non-numeric value throws
			// NumberFormatException.
			if(Integer.parseInt(row.getString("PraiseCount"))>0) {
				setEText(currentView, R.id.praise_num, "("+row.getString("PraiseCount")+")");
			}else {
				setEText(currentView, R.id.praise_num, "");
			}
		}else {
			setImage(currentView, R.id.comment_image, row.getString("Img"), R.drawable.defult_member, 0);
			setEText(currentView, R.id.commenter_name, row.getString("UserName"));
			setEText(currentView, R.id.comment_content, row.getString("ComContent"));
			setEText(currentView, R.id.comment_date, row.getString("ComTime").substring(0, 10)+" "+row.getString("ComTime").substring(11, 16));
			if (!TextUtils.isEmpty(row.getString("RepContent"))) {
				show(currentView, R.id.reply_layout);
				setEText(currentView, R.id.reply_content, row.getString("RepContent"));
			} else {
				setEText(currentView, R.id.reply_content, "");
				hide(currentView, R.id.reply_layout);
			}
			if (TextUtils.isEmpty(row.getString("Score"))) {
				ratingbar.setRating(0);
			} else {
				ratingbar.setRating(Float.parseFloat(row.getString("Score")));
			}
			// Only the praise icon and count are hidden here; praise_layout keeps its visibility.
			currentView.findViewById(R.id.praise).setVisibility(View.GONE);
			currentView.findViewById(R.id.praise_num).setVisibility(View.GONE);
			if(row.getBoolean("IsCoach")) {
				show(currentView, R.id.IsCoach);
			}else {
				hide(currentView, R.id.IsCoach);
			}
		}
	}

}
