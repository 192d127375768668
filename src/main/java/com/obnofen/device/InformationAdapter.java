/*
 * Binds each information row to an item_information view: picture with a default, title colored by
 * read state, short text, comment count with a "评" suffix, and a hot marker for rows flagged
 * IsTop.
 */
package com.obnofen.device;

import android.view.View;

import com.obnofen.domain.BC;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class InformationAdapter extends BaseAdapter {

	public InformationAdapter(BaseActivity context, MyData list) {
		super(context, R.layout.item_information, list);
	}

	@Override
	protected void display(int position, View view, MyRow row) {

		setImage(view, R.id.image, row.getString("ImgUrl"),
				R.drawable.default_club, 0);
		// already read items get a gray title
		if (BC.session.informationRead.size() > 0) {
			// The session's read IDs are scanned in order: a match sets gray and stops, and each
			// non-match before it sets black. With no read IDs the title color is left as the view
			// had it.
			for (int i = 0; i < BC.session.informationRead.size(); i++) {
				if (BC.session.informationRead.get(i).equals(row.getString("ID"))) {
					setEColor(view, R.id.title, com.obnofen.common.R.color.gray);
					setEText(view, R.id.title, row.getString("Title"));

					break;
				} else {
					setEColor(view, R.id.title, R.color.black);
					setEText(view, R.id.title, row.getString("Title"));
				}
			}
		} else {
			setEText(view, R.id.title, row.getString("Title"));
		}
		setEText(view, R.id.subheading, row.getString("ShortContent"));
		setEText(view, R.id.comment, row.getInt("CommentCount") + "评");
		if (row.getBoolean("IsTop")) {
			view.findViewById(R.id.hot_img).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the marker's space in the layout.
			view.findViewById(R.id.hot_img).setVisibility(View.INVISIBLE);
		}
	}
}
