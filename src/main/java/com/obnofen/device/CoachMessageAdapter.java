/*
 * Binds each row to the item_consult layout and writes the row's "ClubName" into both the club
 * name view and the course title view.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor") public class CoachMessageAdapter extends BaseAdapter {
	private BaseActivity a;
	public CoachMessageAdapter(BaseActivity a, MyData da) {
		super(a, R.layout.item_consult, da);
		this.a = a;
	}

	protected void display(int position, View currentView, MyRow row) {
		super.display(position, currentView, row);
		setEText(currentView, R.id.club_name, row.getString("ClubName"));
		setEText(currentView, R.id.course_title, row.getString("ClubName"));
		
	}

}
