/*
 * Binds a club row to item_bind_club, showing its name and tagging the release button with the row
 * position.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class BindClubAdapter extends BaseAdapter {

	public BindClubAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_bind_club,data);
	
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		// A null row gets only the base display, with no name and no tag.
		if(row!=null){
			Button release = (Button)view.findViewById(R.id.release);
			release.setTag(position);
			setEText(view, R.id.club_name, row.getString("Name"));
		}




	}
}
