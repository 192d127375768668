/*
 * Binds each community row into item_bbs: its image, its name and a toggle whose background shows
 * remove when IsJoin is true and add when it is false. The toggle's tag "ID,position" is read back
 * by BBSActivity.doWork. When isMy is set, IsJoin is written into the row as true before drawing.
 */
package com.obnofen.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class BBSAdapter extends BaseAdapter {
	boolean isMy = false;

	public BBSAdapter(BaseActivity ctx, MyData data) {
		super(ctx, R.layout.item_bbs, data);
	}

	@Override
	protected void display(int position, View v, MyRow row) {
		setImage(v, R.id.image, row.getString("HeadImg"), R.drawable.default_club, 0);
		setEText(v, R.id.title, row.getString("Name"));
		LinearLayout add_or_rmove = (LinearLayout) v.findViewById(R.id.add_or_rmove_layout);
		TextView box = (TextView) v.findViewById(R.id.add_or_rmove);

		if (isMy) {
			// This changes the shared row, so the forced value stays after this view is drawn.
			row.put("IsJoin", true);
		}
		if(row.getBoolean("IsJoin")){
			box.setBackgroundResource(R.drawable.remove_selecter);
		}else{
			box.setBackgroundResource(R.drawable.add_selecter);
		}
		add_or_rmove.setTag(row.getString("ID")+","+position);
		
	}
}
