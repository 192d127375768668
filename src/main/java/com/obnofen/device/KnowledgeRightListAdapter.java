/*
 * Binds knowledge rows to list items, showing each row's Name and coloring the title gray when the
 * row's ID appears in the session's list of read items.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.domain.BC;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class KnowledgeRightListAdapter extends BaseAdapter{
	public KnowledgeRightListAdapter(BaseActivity act, MyData dat) { super(act, R.layout.item_knowledge_right_list, dat);	}
	protected void display(int pos, View v, MyRow dr)
	{
		super.display(pos, v, dr);	
		
		// 已读条目显示为灰色
		if (BC.session.knowledgeRead.size()>0) {
			// Entries that don't match set black until a match sets gray and ends the scan, so the
			// title ends up gray if any entry equals the ID and black otherwise.
			for (int i = 0; i < BC.session.knowledgeRead.size(); i++) {
				if (BC.session.knowledgeRead.get(i).equals(dr.getString("ID"))) {
					setEColor(v, R.id.grid_title, com.obnofen.common.R.color.gray);
					setEText(v, R.id.grid_title, dr.getString("Name"));
					break;
				}else {
					setEColor(v, R.id.grid_title, R.color.black);
					setEText(v, R.id.grid_title, dr.getString("Name"));
				}
			}
		}else {
			setEText(v, R.id.grid_title, dr.getString("Name"));
		}
	}
}
