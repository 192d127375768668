/*
 * Runs the community screen: a grid of the member's joined communities above a list of public
 * communities, each with a join or quit toggle. Data comes from async ops whose results arrive in
 * onPostExecute, which branches on the op class: GetMyBBSInfoListToApp fills myData and the grid,
 * and GetBBSInfoListToApp fills publicDataLogined and the list. A successful join or quit calls
 * refreshData, which reloads both. A toggle tapped while logged out stores its target in ItemID
 * and pendingJoin and asks for login. logined then sets loginTag, so the next public-list result
 * sends the stored join or quit.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnofen.device.op.GetBBSInfoListToApp;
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

public class BBSActivity extends MyActionActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Wraps the list's rows; onPostExecute refills it in place instead of making a new adapter.
	 */
	public BBSAdapter adapter;
	/**
	 * Joined communities from the last GetMyBBSInfoListToApp result; the expand toggle and the
	 * type_click case index into it.
	 */
	public MyData myData = new MyData();
	/**
	 * Public communities from the last GetBBSInfoListToApp result; a toggle tag's position indexes
	 * into it.
	 */
	public MyData publicDataLogined = new MyData();
	private FrameLayout tip;
	/**
	 * Community ID and list position from the last toggle tag, kept so the action can resume after
	 * login.
	 */
	private int ItemID;
	private int postion;
	private ListView listView;
	private GridView grid;
	private SocailGridAdapter topAdapter;
	/**
	 * Number of grid rows shown; 1 when collapsed.
	 */
	private int itemSum = 1;
	private Criteria c;
	private boolean isUp = false;
	/**
	 * Set by logined and cleared by the next public-list result, so a stored action runs at most
	 * once.
	 */
	private boolean loginTag = false;
	/**
	 * Desired action for a toggle tapped while logged out: true means join, false means quit.
	 */
	private boolean pendingJoin = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_activity);
		findViewById(com.obnofen.common.R.id.ic_back).setVisibility(View.GONE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.GONE);
		tip = (FrameLayout) findViewById(R.id.tips);
		tip.setOnTouchListener(movingEventListener);
		// Alpha runs from 0 to 255, so 190 leaves the tip background partly transparent.
		findViewById(R.id.tip).getBackground().setAlpha(190);
		tip.setFocusableInTouchMode(true);
		tip.requestFocus();
		listView = (ListView) findViewById(R.id.bbs_list);
		View headerView = View.inflate(BBSActivity.this,
				R.layout.bbs_activity_top, null);
		// The header is added before getList sets the adapter; on older Android versions adding a
		// header after setAdapter throws.
		listView.addHeaderView(headerView);
		grid = (GridView) findViewById(R.id.socail_grid);
		addEmptyView(listView);
		// The empty view stays hidden until a public-list result arrives empty or fails.
		hide(com.obnofen.common.R.id.emptyview);
		c = new Criteria();
		getList();

		/**
		 * 下拉刷新
		 */
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) this
				.findViewById(R.id.view_pager_ptr_frame);
		swipeRefreshLayout.disableWhenHorizontalMove(true);
		final CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A logged-in member's ID is sent so the server can mark IsJoin per row; guests
				// send an empty ID.
				if (((MyBiz) biz).isLogin()) {
					new MyAsyncTask(BBSActivity.this,
							GetBBSInfoListToApp.class, true).run(BC.session.m.ID,
							c.PageIndex, c.PageSize);
				} else {
					new MyAsyncTask(BBSActivity.this,
							GetBBSInfoListToApp.class, true).run("",
							c.PageIndex, c.PageSize);
				}
				// The spinner stops after a fixed 1800 ms, whether or not the request has
				// returned.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();

					}
				}, 1800);

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Pulling is allowed only when the frame sits at the top and its content is
				// scrolled to its start.
				return frame.getTop() == 0 ? PtrDefaultHandler
						.checkContentCanBePulledDown(frame, content, header)
						: false;
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing both adapters stops stale rows from showing while the new requests run.
		if(adapter != null){
			adapter.clear();
		}
		if(topAdapter != null){
			topAdapter.clear();
		}

		// A guest gets the join prompt instead of the grid, and only the public list is loaded.
		if (null == BC.session.m || null == BC.session.m.ID) {
			show(R.id.add_bbs);
			setEText(R.id.grid_title, "加入社区");
			hide(R.id.socail_grid);
			new MyAsyncTask(this, GetBBSInfoListToApp.class, true).run("",
					c.PageIndex, c.PageSize);
		} else {
			hide(R.id.add_bbs);
			refreshData();
			show(R.id.socail_grid);
		}

		if (((MyBiz) biz).isLogin()) {
			getUnReadMessageCount();
		}
		// Unless isNew is set, the tip is moved to its stored left and top margins.
		boolean isNew = settings.getBoolean("isNew", false);
		if (!isNew) {
			FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.leftMargin = settings.getInt("left", 0);
			layoutparams.topMargin = settings.getInt("top", 0);
			layoutparams.rightMargin = settings.getInt("right", 0);
			layoutparams.setMargins(settings.getInt("left", 0),
					settings.getInt("top", 0), 0, 0);
			tip.setLayoutParams(layoutparams);
			tip.setFocusableInTouchMode(true);
			tip.requestFocus();
		}
	}

	@Override
	public void logined(int target) {
		super.logined(target);
		if(adapter != null){
			adapter.clear();
		}
		if(topAdapter != null){
			topAdapter.clear();
		}
		hide(R.id.add_bbs);
		refreshData();
		show(R.id.socail_grid);
		loginTag = true;
	}

	/**
	 * Each new joined list resets the grid to one collapsed row with the down arrow; an empty list
	 * shows the join prompt.
	 */
	public void initTopBBS(MyData dataList) {
		itemSum = 1;
		isUp = false;
		((ImageView) findViewById(R.id.more)).setImageResource(R.drawable.arrow_bottom);
		if(topAdapter != null){
			topAdapter.clear();
		}
		if (dataList.size() == 0){
			show(R.id.add_bbs);
			setEText(R.id.grid_title, "加入社区");
			hide(R.id.socail_grid);
		}else{
			hide(R.id.add_bbs);
			show(R.id.socail_grid);
			topAdapter = new SocailGridAdapter(this, dataList);
			grid.setOnItemClickListener(this);
			grid.setAdapter(topAdapter);
			setListViewHeightBasedOnChildren(grid, 4);
		}
		
	}

	public void getList() {
		// Adapter over publicDataLogined; clicks on list rows and grid cells both go to
		// onItemClick.
		adapter = new BBSAdapter(this, publicDataLogined);
		initList(listView, adapter, new Criteria(), GetBBSInfoListToApp.class);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetMyBBSInfoListToApp.class, true).run(
				BC.session.m.ID, c.PageIndex, c.PageSize);
		new MyAsyncTask(this, GetBBSInfoListToApp.class, true).run(
				BC.session.m.ID, c.PageIndex, c.PageSize);

	}

	/**
	 * Click handler for views wired to it, routed by view ID.
	 */
	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.more:
			ImageView img = (ImageView) findViewById(R.id.more);
			if (isUp == true) {
				img.setImageResource(R.drawable.arrow_bottom);
				itemSum = 1;
				setListViewHeightBasedOnChildren(grid, itemSum);
				isUp = false;
			} else {
				img.setImageResource(R.drawable.arrow_top);
				// Rows are rounded up for three per row; 7 communities give 7 / 3 = 2 plus 1 for
				// the remainder, so 3 rows.
				itemSum = myData.size() / 3;
				if (myData.size() % 3 > 0) {
					itemSum += 1;
				}
				setListViewHeightBasedOnChildren(grid, itemSum);
				isUp = true;
			}
			break;
		case R.id.add_or_rmove_layout:
			// The tag is "ID,position" as set in BBSAdapter.display; "42,3" gives ItemID 42 and
			// postion 3.
			ItemID = Integer.parseInt(v.getTag().toString().split(",")[0]);
			postion = Integer.parseInt(v.getTag().toString().split(",")[1]);
			if (((MyBiz) biz).isLogin() == true) {
				// The current IsJoin decides the op: a joined community is quit, and any other is
				// joined.
				boolean isadd = publicDataLogined.get(postion).getBoolean(
						"IsJoin");
				if (isadd) {
					new MyAsyncTask(this, PostSetQuitBBS.class).run(ItemID);
				} else {
					new MyAsyncTask(this, PostSetJoinBBS.class).run(ItemID);
				}
			} else {
				// A guest's intended action is the reverse of the row's current state; login code
				// 111 leads to logined.
				pendingJoin = !publicDataLogined.get(postion).getBoolean("IsJoin");
				biz.checkLogin(111);
			}
			break;
		case R.id.type_click:
			// The tag is an int position into myData.
			int pos = (Integer) v.getTag();
			MyRow row = myData.get(pos);
			String clubName = (String) row.get("Name");
			Bundle b = new Bundle();
			b.putSerializable("row", row);
			openIntent(BBSListActivity.class, clubName, b);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		// A header row's item is null when it was added with addHeaderView(View), so tapping the
		// header does nothing.
		if (row == null) {
			return;
		}
		switch (parent.getId()) {
		case R.id.bbs_list:
		case R.id.socail_grid:
			String clubName = (String) row.get("Name");
			Bundle b = new Bundle();
			b.putSerializable("row", row);
			openIntent(BBSListActivity.class, clubName, b);
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result r) {
		super.onPostExecute(op, r);
		if (op == GetMyBBSInfoListToApp.class) {
			if (r.code == RT.SUCCESS) {
				myData = (MyData) r.obj;
				initTopBBS(myData);
			} else {
				UI.showToast(this, r.msg);
			}
		} else if (op == GetBBSInfoListToApp.class) {
			if (r.code == RT.SUCCESS) {
				publicDataLogined = (MyData) r.obj;
				if(adapter != null){
					adapter.clear();
				}
				// Becomes the server's IsJoin for the stored ItemID, if that ID is in the new
				// list.
				boolean isadd = false;
				if (publicDataLogined.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for(MyRow row : publicDataLogined){
						if(row.getString("ID").equals(String.valueOf(ItemID))){
							isadd = row.getBoolean("IsJoin");
						}
						adapter.add(row);
					}
					
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
				// finish the join/quit the user started before logging in
				if (((MyBiz) biz).isLogin() == true && true == loginTag) {
					hide(R.id.type_click);
					loginTag = false;
					// A request is sent only when the server state differs from the one asked for;
					// joining an already joined community sends nothing.
					if (isadd && !pendingJoin) {
						new MyAsyncTask(this, PostSetQuitBBS.class)
								.run(ItemID);
					} else if (!isadd && pendingJoin) {
						new MyAsyncTask(this, PostSetJoinBBS.class)
								.run(ItemID);
					}
				} else {
					loginTag = false;
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, r.msg);
			}
		} else if (op == PostSetJoinBBS.class) {
			if (r.code == RT.SUCCESS) {
				UI.showToast(this, R.string.add_bbs_succeed);
				// Reloads both the grid and the list so the toggles and joined set match the
				// server.
				refreshData();
			} else {
				UI.showToast(this, R.string.add_bbs_failed);
			}
		} else if (op == PostSetQuitBBS.class) {
			if (r.code == RT.SUCCESS) {
				UI.showToast(this, R.string.del_bbs_succeed);
				refreshData();
			} else {
				UI.showToast(this, R.string.del_bbs_failed);
			}

		}
	}
}
