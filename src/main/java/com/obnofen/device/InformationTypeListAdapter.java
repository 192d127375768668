/*
 * Lists the types not yet chosen in InformationTypeListActivity, showing each row's Name in the
 * title view of item_information_type.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

/**
 * 添加资讯分类Adapter.
 * 
 * 
 */
@SuppressLint("ResourceAsColor")
public class InformationTypeListAdapter extends BaseAdapter {
	public InformationTypeListAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_information_type, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.title,
				row.getString("Name"));
	}
}
