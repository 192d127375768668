/*
 * Lists the items the user has given away, fetched by GetMyGivedList with status and the criteria
 * c. No load runs in onCreate; onResume reloads on each return to the screen, including the first
 * display, and pull-to-refresh reloads too. onPostExecute appends rows to the adapter and toggles
 * the empty view. Tapping a row opens its detail screen with the row attached.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetMyGivedList;
import com.obnofen.domain.GolfCriteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyGiveActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private MyGiveAdapter adapter;
	private ListView listView;
	private MyData oderList = new MyData();
	private GolfCriteria c;
	/**
	 * Stays 1 throughout; nothing in this class changes it.
	 */
	private int status = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		hide(R.id.seach_layout);
		setEText(R.id.header_title, getString(R.string.my_give));
		initView();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetMyGivedList.class);
				// The refresh indicator closes after a fixed 1800 ms, regardless of when the fetch
				// ends.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800L);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	private void initView() {
		c = new GolfCriteria();
		adapter = new MyGiveAdapter(this, oderList);
		listView = (ListView) findViewById(R.id.near_club_listView);
		listView.setOnItemClickListener(this);
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		// Unlike the comment list, initView starts no load; the first fetch waits for onResume,
		// which Android runs after onCreate.
		initList(listView, adapter, c, GetMyGivedList.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData(true, GetMyGivedList.class);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask mat = new MyAsyncTask(this, GetMyGivedList.class);
		// The whole criteria object goes along with status, instead of separate page fields.
		mat.run(status, c);
	}

	@Override
	public void onPostExecute(Class<?> service, Result res) {
		super.onPostExecute(service, res);
		if (service == GetMyGivedList.class) {
			if (res.code == RT.SUCCESS) {
				// Rows are appended to the adapter. An empty list shows the empty view.
				oderList = (MyData) res.obj;
				if (oderList.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow r : oderList) {
						adapter.add(r);
					}
				} else if (adapter.getCount() == 0) {
					show(com.obnofen.common.R.id.emptyview);
				}
				adapter.notifyDataSetChanged();
			} else {
				// A failed fetch shows the empty view even over rows loaded earlier.
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, res.msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent intent = new Intent(MyGiveActivity.this, MyOrderGiveDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key is "Row" with a capital R, unlike the "row" key the comment list sends.
		bundle.putSerializable("Row", row);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
