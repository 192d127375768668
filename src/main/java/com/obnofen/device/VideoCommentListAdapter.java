/*
 * Shows one comment per list row by filling the item_video_comment_list layout from a MyRow,
 * including the commenter image, name, date, praise count and text, through BaseAdapter's setImage
 * and setEText helpers.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class VideoCommentListAdapter extends BaseAdapter {

	public VideoCommentListAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_video_comment_list, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		//评论显示
		setImage(view, R.id.comment_image, row.getString("SmallImage"));
		setEText(view, R.id.commenter_name, row.getString("ClubName"));
		setEText(view, R.id.comment_date, row.getString("ContentDate"));
		setEText(view, R.id.praise_num, row.getString("PraiseNum"));
		setEText(view, R.id.comment_content, row.getString("Content"));
		//点赞和回复按钮
		TextView praise=(TextView)view.findViewById(R.id.praise);
		TextView reply=(TextView)view.findViewById(R.id.reply);
		// Tagging both buttons with the row position lets code that receives a tapped praise or
		// reply view find which row it belongs to.
		praise.setTag(position);
		reply.setTag(position);

	}
	

}
