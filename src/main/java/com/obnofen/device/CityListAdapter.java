/*
 * Shows a MyData of group rows, each with a group title and an items MyData of city rows, in an
 * ExpandableListView. Group and child views both inflate city_list_item and use its city TextView.
 * A group header is gray, and its title is hidden when the group has no cities. Ids are plain
 * positions, reported as stable.
 */
package com.obnofen.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;

public class CityListAdapter extends BaseExpandableListAdapter {
	private MyData grouplist;
	private BaseActivity activity;
private BaseAdapter ada;


	public CityListAdapter(BaseActivity activity, MyData grouplist) {

		this.activity = activity;
		this.grouplist = grouplist;
		
		
	}

	@Override
	public int getGroupCount() {
		
		return grouplist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group row must hold a MyData under items; the child count is that list's size.
		MyData childList = (MyData) grouplist.get(groupPosition).get("items");
		return childList.size();
		
	} 

	@Override
	public Object getGroup(int groupPosition) {
		
		return grouplist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
	 
		return ((MyData) grouplist.get(groupPosition).get("items")).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
	 
		return groupPosition ;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		 
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		 
		// Ids are positions, so they hold only while the list is unchanged; CityListActivity
		// builds a new adapter for each reply.
		return true;
	}
 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CityGroupHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityGroupHolder();
			holder.title = (TextView) convertView.findViewById(R.id.city);
			// Set only at inflation; recycled group views keep the gray background.
			holder.title.setBackgroundColor(activity.getResources().getColor(
					R.color.light_gray));
			convertView.setTag(holder);
		} else {
			holder = (CityGroupHolder) convertView.getTag();
		}
		MyData childList = (MyData) grouplist.get(groupPosition).get("items");

		// An empty group's title is hidden, but the group still takes one flat list position,
		// which CityListActivity counts when scrolling.
		if (childList.size() == 0) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title
					.setText(grouplist.get(groupPosition).getString("group"));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CityItemHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityItemHolder();
			holder.city = (TextView) convertView.findViewById(R.id.city);
			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}
		
		MyData childList = (MyData) grouplist.get(groupPosition).get("items");
		// Text is set only when the group has cities.
		if (childList.size() > 0)
			holder.city.setText(childList.get(childPosition).getString("name"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		 
		return true;
	}



}
