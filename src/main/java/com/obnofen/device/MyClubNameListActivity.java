package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;

/**
 * "My classes": the member's clubs as on MyClubListActivity, in its own layout; a tap opens the
 * club's class plan.
 */
public class MyClubNameListActivity extends MyClubListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layout = R.layout.activity_my_club_name_list;
		listId = R.id.club_name_list;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent i = new Intent(this, ClassPlanActivity.class);
		i.putExtra("shopId", row.getString("ID"));
		startActivity(i);
	}
}
