package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetMyBBSInfoListToApp;
import com.obnofen.device.op.PostSetJoinBBS;
import com.obnofen.device.op.PostSetQuitBBS;
import com.obnofen.domain.BC;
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

public class MyBBSActivity extends BaseActivity implements  
		AdapterView.OnItemClickListener {

	public int ItemID;
	public int postion;
	public BBSAdapter adapter;
	private View addOrRemoveView;
	public String type = "si";
	public MyData data = new MyData();
	public Criteria c = new Criteria();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bbs_activity);
		setEText(R.id.header_title,R.string.my_bbs);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		
		// The adapter has to exist before refreshData, because onPostExecute adds rows to it.
		getList();
		refreshData();
		
		// /////////////////////////下拉刷新
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);

		// 添加下拉刷新头
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);

		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetMyBBSInfoListToApp.class);
				// The refresh header closes after a fixed 1800 ms, whether or not the request has
				// finished.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the content cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	public void doWork(View v) {
		switch (v.getId()) {

		case R.id.add_or_rmove_layout:
			hide(R.id.type_click);
			// The tag is expected as "ID,position". A tag in any other form throws while parsing.
			ItemID = Integer.parseInt(v.getTag().toString().split(",")[0]);
			postion = Integer.parseInt(v.getTag().toString().split(",")[1]);
			// IsJoin decides the request: a joined forum is quit, otherwise joined. Both send the
			// row's "ID".
			boolean isadd=data.get(postion).getBoolean("IsJoin");
				if (isadd) {
					new MyAsyncTask(this, PostSetQuitBBS.class).run(data.get(postion).getString("ID"));
				} else
					new MyAsyncTask(this, PostSetJoinBBS.class).run(data.get(postion).getString("ID"));
			break;
		}
	}

	public void getList() {
		ListView mListView=(ListView) findViewById(R.id.bbs_list);
		adapter = new BBSAdapter(this,data);
		adapter.isMy=true;
		initList(mListView, adapter, new Criteria(), GetMyBBSInfoListToApp.class);
		mListView.setOnItemClickListener(this);
		addEmptyView(mListView);
		// The empty view stays hidden until a successful load returns no rows.
		hide(com.obnofen.common.R.id.emptyview);
		
	}

	@Override
	public void refreshData() {
		super.refreshData();
		
		MyAsyncTask ma = new MyAsyncTask(this, GetMyBBSInfoListToApp.class,
				true);
		ma.run(BC.session.m.ID,c.PageIndex,c.PageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		String clubName = (String) row.get("Name");
		Bundle b = new Bundle();
		b.putSerializable("row", row);
		openIntent(BBSListActivity.class, clubName, b);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		Object obj = result.obj;
		if (op == GetMyBBSInfoListToApp.class) {
			if (result.code == RT.SUCCESS) {
				// data is replaced by the latest result, and doWork indexes into it by the tag's
				// position.
				data = (MyData) obj;
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow r : data) {
						adapter.add(r);
					}
					adapter.notifyDataSetChanged();
				} else
					show(com.obnofen.common.R.id.emptyview);
			} else {
				hide(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}else if (op == PostSetJoinBBS.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this,R.string.add_bbs_succeed);
				// Reload so the list shows the new membership.
				refreshData(true, GetMyBBSInfoListToApp.class);
			}else{
				UI.showToast(this,R.string.add_bbs_failed);
			}
		} 
		else if (op == PostSetQuitBBS.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this,R.string.del_bbs_succeed);
				refreshData(true, GetMyBBSInfoListToApp.class);
			}else{
				UI.showToast(this,R.string.del_bbs_failed);
			}
		}
	}
}
