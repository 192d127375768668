/*
 * Fills each grid cell with a type's Name and stores the cell's position in the name view's tag,
 * which doWork in InformationTypeListActivity reads as an index into its chosen list. Types whose
 * Value is 1 or 6 get no background and a disabled name view.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class InformationTypeGridAdapter extends BaseAdapter {
	public InformationTypeGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_information_grid, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		TextView nameTv=(TextView)view.findViewById(R.id.name);
		String value=row.getString("Value");
		if(value.equals("1") || value.equals("6")){
			nameTv.setBackgroundDrawable(null);
			nameTv.setEnabled(false);
		}else{
			nameTv.setBackgroundResource(R.drawable.topmenu_selecter);
			nameTv.setEnabled(true);
		}
		setEText(view, R.id.name,
				row.getString("Name"));
		nameTv.setTag(position);
	}
}
