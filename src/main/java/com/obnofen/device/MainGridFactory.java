/*
 * Inflates the grid_banner layout as a GridView filled by a MainGridAdapter over md; context must
 * be a BaseActivity, or the cast throws ClassCastException.
 */
package com.obnofen.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;

public class MainGridFactory {
	
	static public GridView getGridView(Context context, MyData md) {
		GridView gridview=(GridView) LayoutInflater.from(context).inflate(R.layout.grid_banner, null);
		MainGridAdapter gridAdapter = new MainGridAdapter((BaseActivity) context, md);
		gridview.setAdapter(gridAdapter);
		return gridview;
	}
}
