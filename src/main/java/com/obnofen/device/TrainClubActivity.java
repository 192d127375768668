package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnofen.touchhealth.R;

/**
 * The clubs of one category in one city, opened from the home page's category grid ("TypeID",
 * "Name", "city_code"): BaseClubListActivity with the category's advertisements on top.
 */
public class TrainClubActivity extends BaseClubListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String name = i.getStringExtra("Name");
		if (TextUtils.isEmpty(name))
			setHeaderTitle(R.string.train_club);
		else
			setHeaderTitle(name);
		c.typeID = i.getStringExtra("TypeID");
		c.CityID = i.getIntExtra("city_code", 0);
		// The advertisements are asked for by the same category.
		if (c.typeID != null && c.typeID.matches("\\d+"))
			id = Integer.parseInt(c.typeID);
		getList();
		if (showImageBanner) {
			initImageBanner();
			GetImageData();
		}
		refreshData();
	}
}
