/*
 * Lists the activities of one activity type, passed in the Row extra. onCreate reads the type id
 * and title, creates an empty adapter and a Criteria, then fetches with GetActivityList. Each
 * successful result is appended to the adapter, and pull-to-refresh clears the adapter before
 * fetching again. Tapping an item opens SportsDetailActivity with that row.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetActivityList;
import com.obnofen.device.op.GetActivityTypeList;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ProducterSportsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Criteria c;
	private MyData data;
	private MyRow row;
	private ProducterSportsAdapter adapter;
	private int id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_producter_sports);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		ListView list = (ListView) findViewById(R.id.sports_list);
		list.setOnItemClickListener(this);
		// This local shadows the data field; the field is set only in onPostExecute.
		MyData data = new MyData();
		adapter = new ProducterSportsAdapter(this, data);
		initList(list, adapter, GetActivityTypeList.class);
		Bundle b = getIntent().getExtras();
		MyRow row = U.getRow(b, "Row");
		setHeaderTitle(row.getString("name"));
		// id and c must be set before refreshData, which passes both to GetActivityList.
		id = row.getInt("ActivityTypeID");
		c = new Criteria();
		refreshData();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		// 自定义的HEADER
		CustomPtrHeader header = new CustomPtrHeader(ProducterSportsActivity.this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing first stops the refetched rows from being appended after the old ones.
				if (adapter != null) {
					adapter.clear();
				}
				refreshData();
				// The spinner closes after a fixed 1800 ms, whether or not the fetch has returned.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
		});
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetActivityList.class);
		task.run(c, id);
	}

	@Override
	public void onPostExecute(Class<?> opClass, Result result) {
		super.onPostExecute(opClass, result);
		if (opClass == GetActivityList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				// An empty result leaves the list unchanged. Rows are appended rather than
				// replaced, so a refresh relies on the adapter being cleared first.
				if (data.size() >= 1) {
					for (MyRow row : data) {
						adapter.add(row);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		Intent i = new Intent(ProducterSportsActivity.this, SportsDetailActivity.class);
		Bundle b = new Bundle();
		// The detail screen gets the tapped row in the extras under the key row.
		b.putSerializable("row", r);
		i.putExtras(b);
		startActivity(i);
	}
}
