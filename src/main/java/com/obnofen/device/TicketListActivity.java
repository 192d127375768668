/*
 * Lists the signed-in member's tickets under four filter tabs and opens a detail screen for a
 * tapped row. A tab click in doWork sets search_type, highlights that tab, clears the adapter and
 * rebuilds the list through initView. initView then calls refreshData, which starts GetTicketList
 * with the filter and the session member ID. onPostExecute appends each returned row to the
 * adapter and redraws it, or shows the returned message as a toast.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetOrderList;
import com.obnofen.device.op.GetTicketList;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

import java.util.Date;

public class TicketListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private TicketAdapter adapter;
	private ListView listView;
	/**
	 * Filter sent to GetTicketList: 1 valid, 2 used, 3 past due, 4 all. It stays 0 until a tab is
	 * clicked.
	 */
	private int search_type;
	private MyData ticketList;
	/**
	 * Parallel to clickLineId: index i holds a tab label and its underline, in the order valid,
	 * used, past due, all. setClickColor takes both arrays.
	 */
	private int[] clickTextId;
	private int[] clickLineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_list);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.my_ticket));
		clickTextId = new int[] { R.id.valid_ticket, R.id.used_ticket,
				R.id.past_due_ticket, R.id.all_ticket };
		clickLineId = new int[] { R.id.valid_ticket_line,
				R.id.used_ticket_line, R.id.past_due_ticket_line,
				R.id.all_ticket_line };
		ticketList = new MyData();
		initView();
	}

	/**
	 * Builds 20 sample rows with OrderStatus alternating 0 and 1 and order numbers D100 to D1019,
	 * then replaces ticketList with them.
	 */
	public MyData testDta() {
		ticketList = new MyData();
		for (int i = 0; i < 20; i++) {
			MyRow row = new MyRow();
			row.put("OrderStatus", i % 2);
			row.put("PlayDate", C.df_Hm.format(new Date()) + "");
			row.put("TotalAmount", "129");
			row.put("ClubName", "示例俱乐部");
			row.put("OrderNo", "D10" + i);
			row.put("PlayerNumber", "10000000001");
			row.put("Phone", "10000000002");
			row.put("Address", "上海");
			ticketList.add(row);
		}
		return ticketList;
	}

	private void initView() {
		// Each call makes a new adapter over the current ticketList, so after a tab click it
		// starts from the empty MyData that doWork just set.
		adapter = new TicketAdapter(this, ticketList);
		listView = (ListView) findViewById(R.id.near_club_listView);
		listView.setOnItemClickListener(this);
		initList(listView, adapter, new Criteria(), GetOrderList.class);
		// Loading starts at once, so every initView call, including those from tab clicks, sends a
		// request.
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetTicketList.class).run(search_type, BC.session.m.ID);
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.valid_ticket:
			search_type = 1;
			setClickColor(R.id.valid_ticket, clickTextId, clickLineId);
			break;
		case R.id.used_ticket:
			search_type = 2;
			setClickColor(R.id.used_ticket, clickTextId, clickLineId);
			break;
		case R.id.past_due_ticket:
			search_type = 3;
			setClickColor(R.id.past_due_ticket, clickTextId, clickLineId);
			break;
		case R.id.all_ticket:
			search_type = 4;
			setClickColor(R.id.all_ticket, clickTextId, clickLineId);
			break;
		}
		// Empties the old adapter before initView replaces it with a new one.
		adapter.clear();
		ticketList = new MyData();
		initView();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		if (op == GetTicketList.class) {
			if (result.code == RT.SUCCESS) {
				// Rows are added to whatever the adapter already holds; nothing here removes
				// earlier rows.
				ticketList = (MyData) result.obj;
				for (MyRow row : ticketList) {
					adapter.add(row);
				}
				adapter.notifyDataSetChanged();
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// Runs for every operation, whether it succeeded or failed.
		super.onPostExecute(op, result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
		// The tapped row goes to TicketDetailActivity as a serializable extra under "row".
		MyRow row = (MyRow) parent.getItemAtPosition(pos);
		Intent i = new Intent(this, TicketDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("row", row);
		i.putExtras(b);
		startActivity(i);
	}
}
