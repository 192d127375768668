package com.obnofen.device;

import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

/**
 * Refund reasons on RefundActivity: each row shows its name beside a check box whose tag is the
 * row, so the activity knows which reason was chosen.
 */
public class ReasonListAdapter extends BaseAdapter {

	public ReasonListAdapter(BaseActivity a, int layout, MyData data) {
		super(a, layout, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.reason, row.getString("Name"));
		view.findViewById(R.id.choose).setTag(row);
	}
}
