package com.obnofen.device;

import android.view.View;

import com.obnofen.view.ScrollMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu of the news types on InformationActivity: one entry a type name. The list of the chosen
 * type is the activity's own, so the menu has no content views; choosing an entry makes the
 * activity load that type.
 */
public class TopMenuAdapter extends ScrollMenuAdapter {
	private InformationActivity activity;
	private List<String> names;

	public TopMenuAdapter(InformationActivity activity, String[] names) {
		this.activity = activity;
		this.names = Arrays.asList(names);
	}

	@Override
	public List<String> getMenuItems() {
		return names;
	}

	@Override
	public List<View> getContentViews() {
		return new ArrayList<View>();
	}

	@Override
	public void onPageChanged(int index, boolean isNext) {
		activity.pageChanged(index, isNext);
	}
}
