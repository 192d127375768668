/*
 * Shows the topics of one forum, whose ID comes from the "row" intent extra, in a pull-to-refresh
 * list, and lets the user join or leave the forum, open a topic or post a new one. onResume asks
 * for the user's membership (GetMyBBSInfo) and for the topics (GetTopicsListToApp). Every answer
 * comes back through onPostExecute, which picks a branch by the operation class. Join, quit and
 * create first go through doWork, which saves the clicked view id, then biz.checkLogin, then
 * logined, which acts on that saved id.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetMyBBSInfo;
import com.obnofen.device.op.GetTopicsListToApp;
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
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BBSListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	public Criteria c;
	public MyData data = new MyData();
	public int ID;
	private MyRow row;
	private int clickId;
	public boolean isJoin;
	private MyRow bbsRow;
	public BBSListAdapter adapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bbslist_activity);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		c = new Criteria();
		// The intent row gives the forum ID and is also the header source when the user is not a
		// member.
		row = U.getRow(getIntent().getExtras(), "row");
		ID = row.getInt("ID");
		// getList assigns listView, which checkCanDoRefresh below reads, so it runs before any
		// pull can start.
		getList();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull restarts paging from page 1.
				c.PageIndex = 1;
				refreshData(true, GetTopicsListToApp.class);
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
				// A pull is allowed only when the first list item is at the top and the content
				// can be pulled down.
				return listView.getFirstVisiblePosition() == 0
						&&  PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	private void getMybbs() {
		// A logged-in user sends the session member ID and an anonymous user sends an empty
		// string, both with the forum ID.
		if (((MyBiz) biz).isLogin()) {
			MyAsyncTask task = new MyAsyncTask(BBSListActivity.this,
					GetMyBBSInfo.class, true);
			task.run(BC.session.m.ID,ID);
		} else {
			MyAsyncTask task = new MyAsyncTask(BBSListActivity.this,
					GetMyBBSInfo.class, true);
			task.run("",ID);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run each time the activity comes back to the front, so membership and
		// topics are fetched again after returning from a topic or the create screen.
		getMybbs();
		refreshData(true, GetTopicsListToApp.class);
	}

	/**
	 * The member count is wrapped in label text: MemberCount "12" shows as "成员人数：12人".
	 */
	public  void initView(MyRow row){
		setHeaderTitle(row.getString("Name"));
		setImage(R.id.image, row.getString("HeadImg"));
		setEText(R.id.bbs_name, row.getString("Name"));
		setEText(R.id.member_count, "成员人数：" + row.getString("MemberCount") + "人");

	}

	@Override
	public void logined(int res) {
		super.logined(res);
		// clickId was saved by doWork before the login check. isJoin picks quit for a member and
		// join for a non-member.
		switch (clickId) {
			case R.id.add_or_rmove_layout:
				if (isJoin) {
					MyAsyncTask task = new MyAsyncTask(BBSListActivity.this,
							PostSetQuitBBS.class);
					task.run(ID);
				} else {
					MyAsyncTask task = new MyAsyncTask(BBSListActivity.this,
							PostSetJoinBBS.class);
					task.run(ID);
				}
				break;
			case R.id.submit:
				Intent i = new Intent(this, CreateBBSContentActivity.class);
				i.putExtra("BBSID", ID);
				startActivity(i);
				break;
			}
	}

	public void doWork(View view) {
		// The click is acted on only later, in logined, after biz.checkLogin(111).
		clickId = view.getId();
		biz.checkLogin(111);
	}

	public void getList() {
		listView = (ListView) findViewById(R.id.bbs_list);
		adapter = new BBSListAdapter(BBSListActivity.this, data);
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		initList(listView, adapter, c, GetTopicsListToApp.class);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(BBSListActivity.this,
				GetTopicsListToApp.class, true);
		// Sends the forum ID with the current page index and page size from c.
		task.run(ID, c.PageIndex, c.PageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		// The topic's "ID" is passed as a string extra named "topId".
		String topId = row.getString("ID");
		Intent i = new Intent(this, BBSDetailActivity.class);
		i.putExtra("topId", topId);
		startActivity(i);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMyBBSInfo.class) {
			if (result.code == RT.SUCCESS) {
					// An empty row means the user is not a member, so the header uses the intent
					// row. A non-empty row marks membership and fills the header from the returned
					// row.
					if (((MyRow) result.obj).size() == 0) {
						isJoin = false;
						initView(row);
					} else {
						isJoin = true;
						initView((MyRow) result.obj);
					}

					// updateCheckBox(true) shows the add icon and false shows the remove icon, so
					// a member sees remove.
					if (isJoin) {
						updateCheckBox(false);
					} else {
						updateCheckBox(true);
					}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetTopicsListToApp.class) {
			if (result.code == RT.SUCCESS) {
				// Rows are appended to the adapter and hide the empty view an earlier empty answer
				// showed. The data field only holds the last page received.
				data = (MyData) result.obj;
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow r : data) {
						adapter.add(r);
					}
				} else if (adapter.getCount() == 0) {
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (op == PostSetJoinBBS.class) {
			if (result.code == RT.SUCCESS) {
				isJoin = true;
				updateCheckBox(false);
				UI.showToast(this, R.string.add_bbs_succeed);
			} else {
				// On failure the icon is set back to match the unchanged isJoin.
				updateCheckBox(true);
				UI.showToast(this, result.msg);
			}

		} else if (op == PostSetQuitBBS.class) {
			if (result.code == RT.SUCCESS) {
				isJoin = false;
				updateCheckBox(true);
				UI.showToast(this, R.string.del_bbs_succeed);
			} else {
				updateCheckBox(false);
				UI.showToast(this, result.msg);
			}
		}


	}

	/**
	 * true sets add_selecter as the background and false sets remove_selecter.
	 */
	public void updateCheckBox(Boolean join) {
		if (join) {
			findViewById(R.id.add_or_rmove).setBackgroundResource(R.drawable.add_selecter);
		}else{
			findViewById(R.id.add_or_rmove).setBackgroundResource(R.drawable.remove_selecter);
		}

	}
}
