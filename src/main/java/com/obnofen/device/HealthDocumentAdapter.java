/*
 * Binds each health-document row to item_health_document, using Name as the title and showing a
 * labelled last-measured date only when MeasureTime is present.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

@SuppressLint("ResourceAsColor")
public class HealthDocumentAdapter extends BaseAdapter {
	private BaseActivity activity;
	public boolean isNotFication = true;

	public HealthDocumentAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_health_document, data);
		activity = a;

	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);

		setEText(view, R.id.title, row.getString("Name"));
		// A null or empty MeasureTime hides the view, so a reused row shows no earlier date;
		// otherwise the T separator becomes a space before U.getDateString formats it.
		if (!TextUtils.isEmpty(row.getString("MeasureTime"))) {
			show(view, R.id.create_time);
			setEText(
					view,
					R.id.create_time,
					"最近测评日期："
							+ U.getDateString(row.getString("MeasureTime").replace("T", " ")));
		} else {
			hide(view, R.id.create_time);
		}
	}

}
