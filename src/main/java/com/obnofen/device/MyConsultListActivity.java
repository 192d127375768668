/*
 * Lists the user's consults in two tabs, not replied and replied, stored as search_type 1 and 2.
 * Each tab click clears the adapter and rebuilds the list and adapter through initView, which
 * reloads at once. onPostExecute then appends the returned rows to that new adapter. Results are
 * handled before the base class's onPostExecute runs.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnofen.device.op.GetOrderList;
import com.obnofen.device.op.MyCommentList;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.GolfCriteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

import java.util.Date;

public class MyConsultListActivity extends BaseActivity {

	private MyConsultAdapter adapter;
	private MyData commentList;
	private ListView listView;
	private GolfCriteria c;
	private int search_type;
	private int[] clickTextId;
	private int[] clickLineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_list);
		setEText(R.id.header_title, getString(R.string.comment_title));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		clickTextId = new int[] { R.id.not_reply, R.id.replied };
		clickLineId = new int[] { R.id.not_reply_line, R.id.replied_line };
		commentList = new MyData();
		initView();
	}

	/**
	 * Builds 20 sample rows in a new commentList and returns it. OrderStatus alternates 0 and 1
	 * through i % 2, and OrderNo runs from D100 to D1019.
	 */
	public MyData testDta() {
		commentList = new MyData();
		MyRow r = null;
		for (int i = 0; i < 20; i++) {
			r = new MyRow();
			r.put("OrderStatus", i % 2);
			r.put("PlayDate", C.df_Hm.format(new Date()) + "");
			r.put("TotalAmount", "129");
			r.put("ClubName", "示例健身");
			r.put("OrderNo", "D10"+i);
			r.put("PlayerNumber", "15800000000");
			commentList.add(r);
		}
		return commentList;
	}

	private void initView() {
		adapter = new MyConsultAdapter(this, commentList);
		listView = (ListView) findViewById(R.id.near_club_listView);
		initList(listView, adapter, new Criteria(), GetOrderList.class);
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// The consults come from MyCommentList's case 2 (GetAllCenterMeRe), filtered by
		// search_type: 0 until a tab is clicked, then 1 for not replied and 2 for replied.
		MyAsyncTask mat = new MyAsyncTask(this, MyCommentList.class);
		// Only the first page of 20 rows is asked for; no later page is requested here.
		mat.run(2, 1, 20, search_type);
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.not_reply:
			search_type = 1;
			setClickColor(R.id.not_reply, clickTextId, clickLineId);
			break;
		case R.id.replied:
			search_type = 2;
			setClickColor(R.id.replied, clickTextId, clickLineId);
			break;
		}
		// The old adapter is emptied and a new one is built on a fresh commentList, so rows from
		// the other tab are not kept. A view that is neither tab still clears and reloads with
		// search_type unchanged.
		adapter.clear();
		commentList = new MyData();
		initView();
	}

	@Override
	public void onPostExecute(Class<?> service, Result res) {
		if (service == MyCommentList.class) {
			if (res.code == RT.SUCCESS) {
				commentList = (MyData) res.obj;
				for (MyRow r : commentList) {
					adapter.add(r);
				}
				adapter.notifyDataSetChanged();
			} else {
				UI.showToast(this, res.msg);
			}
		}
		super.onPostExecute(service, res);
	}
}
