/*
 * Lists the coaches the member follows, with pull-to-refresh, tap-to-open and a cancel-follow
 * action. getList builds the adapter and Criteria and registers them through initList with
 * GetMyCoachList. onResume and the pull gesture reload through refreshData(true,
 * GetMyCoachList.class), and onPostExecute appends the returned rows to the adapter. A click that
 * doWork does not otherwise handle cancels the follow, and on success the list reloads.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetMyCoachList;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.domain.Criteria;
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

public class MyCoachListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private int type = 1; 
	private MyData data;
	private CoachAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_list_layout);
		
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		getList();
		
		// The pull header only shows progress: refreshComplete is called 1800 ms after the pull,
		// whether or not the request has finished.
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetMyCoachList.class);
				frame.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
	public Criteria c;
	/**
	 * Must run before the list is refreshed, because c is the Criteria that refreshData and
	 * initList use.
	 */
	public void getList(){
		c =new Criteria();
		data = new MyData();
		ListView listView = (ListView) findViewById(R.id.coach_list);
		adapter = new CoachAdapter(this, data);
		addEmptyView(listView);
		// The empty view starts hidden and is shown only after a result proves the list empty or
		// the load fails.
		hide(com.obnofen.common.R.id.emptyview);
		initList(listView, adapter, c, GetMyCoachList.class);
		listView.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen comes to the front, so the list reflects changes made in
		// CoachDetailActivity.
		refreshData(true, GetMyCoachList.class);
	}
	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetMyCoachList.class,true).run(c);
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.attention:
			type =1;
			break;
		case R.id.recommend:
			type = 2;
			break;
		default:
			// Any view not matched above is treated as a cancel button; its tag is an index into
			// data, the list from the latest load, and that row's CoachID goes to
			// PostCancelCollect along with 1.
			int ItemID = (Integer) view.getTag();
			MyAsyncTask task = new MyAsyncTask(this, PostCancelCollect.class, true);
			task.run( data.get(ItemID) .getString("CoachID"), 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CoachDetailActivity.class);
		// The list row's CoachID and ID are passed as coachID and shopID, and shopId is set to 0.
		intent.putExtra("coachID", row.getInt("CoachID"));
		intent.putExtra("shopID", row.getInt("ID"));
		intent.putExtra("shopId", 0);
		startActivity(intent);
	}

	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		if (clazz == GetMyCoachList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				// Rows are appended, not replaced; the empty view shows only when this load
				// returned nothing and the adapter is also empty.
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow r : data) {
						adapter.add(r);
					}
				}else if (adapter.getCount() == 0) {
					show(com.obnofen.common.R.id.emptyview);
				}
				adapter.notifyDataSetChanged();
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}else if(clazz == PostCancelCollect.class){
			if (result.code == RT.SUCCESS) {
				UI.showToast(this,R.string.del_foucs_succeed );
				// After a successful cancel the list is reloaded so the removed coach disappears.
				refreshData(true,GetMyCoachList.class);
			}else{
				UI.showToast(this, result.msg);
			}
		} 
	}
	
}
