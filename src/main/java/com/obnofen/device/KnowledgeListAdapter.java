/*
 * Binds each knowledge row to a list item, loading its ImageUrl into the image view with a default
 * placeholder image and showing its Name as the title.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class KnowledgeListAdapter extends BaseAdapter{
	public KnowledgeListAdapter(BaseActivity act, MyData dat)
	{
		super(act, R.layout.item_knowledge_list, dat);
	}
	protected void display(int pos, View v, MyRow dr)
	{
		super.display(pos, v, dr);	
		setImage(v, R.id.grid_image, dr.getString("ImageUrl"), R.drawable.default_club, 0);
		setEText(v, R.id.grid_title, dr.getString("Name"));
	}
}
