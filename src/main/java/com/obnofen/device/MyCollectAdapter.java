/*
 * Binds one saved-favourite row, showing its headline and save time. Tap and long-press are
 * forwarded to the owning MyCollectListActivity with the row's position, which that activity uses
 * to index its own data.
 */
package com.obnofen.device;

import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class MyCollectAdapter extends BaseAdapter {
	
	public MyCollectAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_mycollect,data);
	}
 
	@Override
	protected void display(final int position, View view, MyRow row) { 
		super.display(position, view, row);
		setEText(view , R.id.name, row.getString("Headline"));	
		// CollectDate is sent with a T between date and time; replacing it with a space gives the
		// form passed to U.getDateTimeString.
		String date = U.getDateTimeString(row.getString("CollectDate").replace("T", " "));
		setEText(view, R.id.date, date);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The adapter's activity must be a MyCollectListActivity, or this cast fails;
				// position is captured when the row is bound.
				MyCollectListActivity collect = (MyCollectListActivity) MyCollectAdapter.this.a; 
				 collect.ItemClick(position);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				MyCollectListActivity collect = (MyCollectListActivity) MyCollectAdapter.this.a;
				collect.ItemLongClick(position);
				return true;
			}
		});
	}
	
	
	
}
