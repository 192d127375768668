/*
 * Binds each category row to a grid cell: a square icon sized from screen width, the Name title,
 * and the position as the cell's tag, which MainActivity.doWork reads to find the row.
 */
package com.obnofen.device;

import android.view.View;
import android.widget.LinearLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.text.DecimalFormat;

public class MainGridAdapter extends BaseAdapter {

	public MainGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_main_grid_list, data);
	}

	@Override
	protected void display(int position, View v, MyRow r) {
		super.display(position, v, r);
		  int ima_width=a.dm.widthPixels/4;
		  double width=Double.valueOf((ima_width*0.5));
		  DecimalFormat decimalFormat=new DecimalFormat("0");
		  // DecimalFormat rounds half-even: a 1084-pixel screen gives 271, then 135.5, shown as
		  // 136.
		  String p=decimalFormat.format(width);
		  int imagewidth=Integer.parseInt(p);
		  v.findViewById(R.id.mian_grid_image).setLayoutParams(new LinearLayout.LayoutParams(imagewidth,imagewidth));
	      setImage(v, R.id.mian_grid_image, r.getString("Icon"), R.drawable.default_club, 0);
		  setEText(v, R.id.grid_title, r.getString("Name"));
		  v.setTag(position);
	}
		 

}
