package com.obnofen.device;

import com.obnofen.util.MyData;

/**
 * Club rows of the club lists. A club row is shown as on the home page's recommended clubs, so
 * this is WoderfulListAdapter under the name the club lists use.
 */
public class MyClubListAdapter extends WoderfulListAdapter {

	public MyClubListAdapter(BaseActivity a, MyData data) {
		super(a, data);
	}
}
