/*
 * Shows one order on the give-to-friend screen, filled from a serialized row that the caller
 * passes under the "row" extra. refreshData asks GetOrderDetail again, using the order number
 * taken from that row, and onPostExecute hands that result on to the base activity.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;

import com.obnofen.device.op.GetOrderDetail;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class TicketGiveFriendActivity extends BaseActivity {
	/**
	 * Copied from the row's OrderNo field in onCreate; refreshData sends it as the only argument
	 * to GetOrderDetail.
	 */
	private String ticketNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_give_friend);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.give_friend));
		// The launching intent must carry a row under the "row" key; this same row fills every
		// text field through initView.
		MyRow row = U.getRow(getIntent().getExtras(), "row");
		ticketNo = row.getString("OrderNo");
		initView(row);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetOrderDetail.class).run(ticketNo);
	}

	private void initView(MyRow row) {
		setEText(R.id.ticket_name, row.getString("ClubName"));
		setEText(R.id.ticket_no, row.getString("OrderNo"));
		setEText(R.id.ticket_date, row.getString("PlayDate"));
		setEText(R.id.ticket_club_name, row.getString("ClubName"));
		setEText(R.id.ticket_address, row.getString("Address"));
		setEText(R.id.ticket_phone, row.getString("Phone"));
	}

	public void doWork(View v) {

	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		// Only GetOrderDetail results reach the base handler here; results of any other operation
		// stop in this method.
		if (op == GetOrderDetail.class) {
			if (result.code == RT.SUCCESS) {
			}
			super.onPostExecute(op, result);
		}
	}
}
