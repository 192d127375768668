/*
 * Binds one notification row into an item view. With isNotFication set, it shows the headline,
 * time, optional shop name and contents, with read rows in gray and unread rows in the darker
 * gray_18. Otherwise it shows only the name and a creation date.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

@SuppressLint("ResourceAsColor")
public class NotificationAdapter extends BaseAdapter {
	private BaseActivity a;
	/**
	 * Chooses between the notification layout and the name/date layout in display.
	 */
	public boolean isNotFication = true;
	public NotificationAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_notification, data);
		this.a = activity;
	}

	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		if (isNotFication) {
			// Both branches set the same fields and differ only in color.
			if (row.getBoolean("IsRead")) {
				setEText(view, R.id.title, row.getString("Headline"));
				setEColor(view, R.id.title, com.obnofen.common.R.color.gray);
				// The "T" between date and time in CreateDate is replaced by a space before
				// U.getDateTimeString formats it.
				setEText(view, R.id.notify_time,
						U.getDateTimeString(row.getString("CreateDate").replace("T", " ")));
				setEColor(view, R.id.notify_time, com.obnofen.common.R.color.gray);
				// The shop name line is shown only when a name is present and hidden otherwise.
				if (!TextUtils.isEmpty(row.getString("ShopName"))) {
					show(view, R.id.info_center_club_name);
					setEText(view, R.id.info_center_club_name, row.getString("ShopName"));
					setEColor(view, R.id.info_center_club_name, com.obnofen.common.R.color.gray);
				} else {
					hide(view, R.id.info_center_club_name);
				}
				setEText(view, R.id.intro, row.getString("Contents"));
				setEColor(view, R.id.intro, com.obnofen.common.R.color.gray);
			} else {
				setEText(view, R.id.title, row.getString("Headline"));
				setEColor(view, R.id.title, com.obnofen.common.R.color.gray_18);
				setEText(view, R.id.notify_time, U.getDateTimeString(row.getString("CreateDate").replace("T", " ")));
				setEColor(view, R.id.notify_time, com.obnofen.common.R.color.gray_18);
				if (!TextUtils.isEmpty(row.getString("ShopName"))) {
					show(view, R.id.info_center_club_name);
					setEText(view, R.id.info_center_club_name, row.getString("ShopName"));
					setEColor(view, R.id.info_center_club_name, com.obnofen.common.R.color.gray_18);
				} else {
					hide(view, R.id.info_center_club_name);
				}
				setEText(view, R.id.intro, row.getString("Contents"));
				setEColor(view, R.id.intro, com.obnofen.common.R.color.gray_18);
			}
		} else {
			setEText(view, R.id.title, row.getString("Name"));
			setEText(view, R.id.intro, U.getDateString(row.getString("CreateTime").replace("T", " ")));
		}
	}
}
