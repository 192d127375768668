/*
 * Lists the user's notifications in two tabs, user and system, and opens a detail screen on tap.
 * The radio group and pull-to-refresh both reload through the base class's refreshData(true,
 * GetNotificationList.class). onResume rebuilds the adapter and calls refreshData, which runs
 * GetNotificationList with the current search_type. onPostExecute appends each returned row to the
 * adapter and toggles the empty view, and onItemClick passes the row's ID and type on to
 * NotificationDetail.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obnofen.device.op.GetNotificationList;
import com.obnofen.domain.Criteria;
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

public class NotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GolfCriteria c;
	private MyData commentList;
	private NotificationAdapter adapter;
	private ListView listView;
	/**
	 * Ids of the two tab buttons; setClickColor colors the checked one white and the others with
	 * the tab color.
	 */
	private int[] clickTextId;
	/**
	 * 1 for the user tab and 2 for the system tab; sent as the list request's parameter and also
	 * used in onItemClick.
	 */
	private int search_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.my_notifications));

		clickTextId = new int[] { R.id.user, R.id.system };
		final RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radiogroup, int id) {
				setClickColor(id, clickTextId);
				switch (id) {
				case R.id.user:
					search_type = 1;
					break;
				case R.id.system:
					search_type = 2;
					break;
				}
				// Hides the empty view before reloading so the previous tab's empty state does not
				// linger.
				hide(com.obnofen.common.R.id.emptyview);
				refreshData(true, GetNotificationList.class);
			}
		});
		
		// The default tab is user, set before any load so the first request has a type.
		search_type =1;
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		  CustomPtrHeader header = new CustomPtrHeader(this);
		  
	        //设置swipeRefreshLayout相关
	        swipeRefreshLayout.setHeaderView(header);
	        swipeRefreshLayout.addPtrUIHandler(header);
	        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
	            @Override
	            public void onRefreshBegin(final PtrFrameLayout frame) {
	                refreshData(true, GetNotificationList.class);
	                // Ends the pull animation after a fixed 1800 ms, whether or not the load has
	                // finished.
	                frame.postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                        swipeRefreshLayout.refreshComplete();
	                    }
	                }, 1800);
	            }

	            @Override
	            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
	                // Refresh is allowed only when the content is scrolled to the top.
	                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	            }
	        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so returning from a detail screen starts with a fresh list and
		// a new request.
		initView();
	}

	@SuppressLint("ResourceAsColor")
	public void setClickColor(int clickid, int[] ids) {
		int[] clickTextId = ids;
		for (int i = 0; i < clickTextId.length; i++) {
			if (clickid == clickTextId[i]) {
				setEColor(clickid, com.obnofen.common.R.color.white);
			} else {
				setEColor(clickTextId[i], R.color.tab_title);
			}
		}

	}

	private void initView() {
		// A new empty data set each time, so the rows appended in onPostExecute start from
		// nothing.
		commentList = new MyData();
		adapter = new NotificationAdapter(this, commentList);
		listView = (ListView) findViewById(R.id.notification_list);
		listView.setOnItemClickListener(this);
		adapter.isNotFication = true;
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		initList(listView, adapter, new Criteria(), GetNotificationList.class);
		refreshData();

	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetNotificationList.class);
		task.run(search_type);
	}

	public void onPostExecute(Class<?> op, Result result) {
		if (op == GetNotificationList.class) {
			if (result.code == RT.SUCCESS) {
				commentList = (MyData) result.obj;
				// Rows are added one by one to the adapter; an empty result shows the empty view
				// instead.
				if (commentList.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : commentList) {
						adapter.add(row);
					}
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
				adapter.notifyDataSetChanged();
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}
		// Passed on to the base class after the list has been updated.
		super.onPostExecute(op, result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent i = new Intent(this, NotificationDetail.class);
		i.putExtra("id", row.getString("ID"));
		// On the system tab the detail request gets type "2"; otherwise the row's own Types value
		// is used.
		if(search_type==2){
			i.putExtra("search_type", String.valueOf(search_type));
		}else{
			i.putExtra("search_type", row.getString("Types"));
		}
		
		startActivity(i);
	}
}
