/*
 * Shows the information home screen: a pull-to-refresh list headed by an image banner, with a
 * horizontal menu of information types above it. The type menu is built from the saved
 * "myInforTypes" setting or, when that is empty, from a GetInformationType request. pageChanged
 * and a pull-down both run GetInformationByType for the banner, and its reply always triggers a
 * GetInformationList reload whose rows are appended to the adapter. The current type and the
 * paging criteria c are shared by these requests. Opening an item or a banner picture uses request
 * code 158, and its return reloads the list.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.op.GetInformationByType;
import com.obnofen.device.op.GetInformationList;
import com.obnofen.device.op.GetInformationType;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;
import com.obnofen.view.CycleViewPager;
import com.obnofen.view.HorizontalScrollMenu;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 资讯首页
public class InformationActivity extends MyActionActivity implements
		CycleViewPager.ImageCycleViewListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private InformationAdapter adapter;
	/**
	 * Receives each page of rows from GetInformationList; the adapter is built over the first,
	 * empty instance.
	 */
	private MyData data = new MyData();
	/**
	 * Paging criteria shared with the base list handling; pageChanged resets PageIndex to 1 and
	 * refreshData sends PageIndex and PageSize.
	 */
	private Criteria c = new Criteria();

	private CycleViewPager cycleViewPager;
	private static int preLast;

	private HorizontalScrollMenu menu_list;
	/**
	 * Parallel arrays: names[i] is the menu label and types[i] the type value sent with requests
	 * for the same position.
	 */
	private String[] names;
	private String[] types;

	private TopMenuAdapter topMenuAdapter;

	private FrameLayout tip;

	/**
	 * Stays "1" until pageChanged picks a type from types.
	 */
	private String type = "1";// 资讯类型

	/**
	 * Set by GetImageData to whether the banner has any pictures.
	 */
	private boolean canScroll = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_serviceinfo);
		findViewById(com.obnofen.common.R.id.ic_back).setVisibility(View.GONE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.GONE);

		hide(com.obnofen.common.R.id.ic_back);
		show(R.id.scan_comming);
		tip = (FrameLayout) findViewById(R.id.tips);
		// Touches on the tip overlay go to movingEventListener; onResume puts it back at the saved
		// left/top position.
		tip.setOnTouchListener(movingEventListener);
		// 190 of 255 leaves the tip background about 75% opaque.
		findViewById(R.id.tip).getBackground().setAlpha(190);
		initView();
		initImageBanner();
		// saved types are stored as "name,value" pairs, one a line; a name may hold a comma
		String myInfoTypes = settings.getString("myInforTypes", "");
		if (!myInfoTypes.isEmpty()) {
			String[] str = myInfoTypes.split("\n");
			names = new String[str.length];
			types = new String[str.length];
			for (int i = 0; i < str.length; i++) {
				// Splits at the last comma, so "A,B,7" gives name "A,B" and type "7"; each line
				// needs at least one comma.
				names[i] = str[i].substring(0, str[i].lastIndexOf(','));
				types[i] = str[i].substring(str[i].lastIndexOf(',') + 1);
			}
			menu_list = (HorizontalScrollMenu) findViewById(R.id.menu_list);
			menu_list.setSwiped(false);
			topMenuAdapter = new TopMenuAdapter(this, names);
			menu_list.setAdapter(topMenuAdapter);

		} else {
			// With nothing saved, the types are requested, and onPostExecute builds the menu from
			// the reply.
			new MyAsyncTask(this, GetInformationType.class, true).run();
		}

		 final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		// Horizontal drags, such as swiping the banner, do not start a pull.
		swipeRefreshLayout.disableWhenHorizontalMove(true);
		final CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				new MyAsyncTask(InformationActivity.this,
						GetInformationByType.class).run(type);
				// The indicator closes after 1200 + 600 = 1800 ms whether or not the request has
				// finished.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1200 + 600);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull starts only when the content is already scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if (((MyBiz) biz).isLogin()) {
			getUnReadMessageCount();
		}
		// Unless isNew is set, the tip moves to the saved margins; both default to 0, the top-left
		// corner.
		if (!settings.getBoolean("isNew", false)) {
			FrameLayout.LayoutParams mm = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			mm.leftMargin = settings.getInt("left", 0);
			mm.topMargin = settings.getInt("top", 0);
			mm.setMargins(settings.getInt("left", 0),
					settings.getInt("top", 0), 0, 0);
			tip.setLayoutParams(mm);
		}
	}

	/**
	 * position indexes types, so it must be below types.length. Resetting PageIndex makes the list
	 * load that follows the banner reply start at page 1.
	 */
	public void pageChanged(int position, boolean isNext) {
		type = types[position];
		c.PageIndex = 1;
		new MyAsyncTask(this, GetInformationByType.class).run(type);
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.add_layout:
			openIntent(
					InformationTypeListActivity.class,
					R.string.set_meun, 100);
			break;
		}
	}

	public void initView() {
		listView = (ListView) findViewById(R.id.Information_list);

		// The header holds the banner, so list positions include it.
		listView.addHeaderView(View.inflate(this,
				R.layout.information_header, null));
		// Banner height is three quarters of the screen width, e.g. 1080 px wide gives 810 px.
		findViewById(R.id.cycle_layout).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						screen.getWidth() * 3 / 4));
		adapter = new InformationAdapter(this, data);
		listView.setOnItemClickListener(this);
		initList(listView, adapter, c,
				GetInformationList.class);
	}

	public void GetImageData(MyData imgs) {

		// No pictures collapse the banner area to height 0 instead of leaving an empty gap.
		if (imgs.size() == 0) {
			canScroll = false;
			findViewById(R.id.cycle_layout).setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		} else {
			canScroll = true;
			findViewById(R.id.cycle_layout).setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							screen.getWidth() * 3 / 4));
			cycleViewPager.setPicUrl("ImgUrl");
			cycleViewPager.setPicText("Title");
			cycleViewPager.setCycle(true);
			cycleViewPager.setTime(2000);
			cycleViewPager.setIndicatorCenter();
			// A single picture gets no auto-advance, cycling or swiping; two or more get all
			// three.
			if (imgs.size() == 1) {
				cycleViewPager.setWheel(false);
				cycleViewPager.setCycle(false);
				cycleViewPager.setScrollable(false);
			} else {
				cycleViewPager.setWheel(true);
				cycleViewPager.setCycle(true);
				cycleViewPager.setScrollable(true);
			}
			cycleViewPager.setData(imgs, this);
		}
		// The list is shown again here because a failed or empty list load may have hidden it.
		findViewById(R.id.Information_list).setVisibility(View.VISIBLE);
	}

	private void initImageBanner() {

		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(com.obnofen.common.R.id.cycle_viewpager);
		C.baseImageUrl = "";
		cycleViewPager.setPicUrl("ImgUrl");
	}

	@Override
	public void refreshData() {
		// The base refresh runs first; then the page given by c is loaded for the current type.
		super.refreshData();
		new MyAsyncTask(this, GetInformationList.class,
				true).run(type, c.PageIndex,
				c.PageSize);
	}

	@Override
	public void onImageClick(MyRow item, int position, View imageView) {
		Intent intent = new Intent(this,
				InformationDetailActivity.class);
		intent.putExtra("id", item.getString("ID"));
		// Request 158 makes onActivityResult reload the list when the detail screen closes.
		startActivityForResult(intent, 158);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		// Replies are told apart by the operation class that produced them.
		if (op == GetInformationType.class) {
			if (result.code == RT.SUCCESS) {
				MyData myData = (MyData) result.obj;
				// Arrays are sized to the reply, replacing any menu built earlier.
				names = new String[myData.size()];
				types = new String[myData.size()];
				if (myData != null) {
					int i = 0;
					for (MyRow row : myData) {
						names[i] = row.getString("Name");
						types[i] = row.getString("Value");
						i++;
					}

				}

				menu_list = (HorizontalScrollMenu) findViewById(R.id.menu_list);
				menu_list.setSwiped(false);
				topMenuAdapter = new TopMenuAdapter(this, names);
				menu_list.setAdapter(topMenuAdapter);
			} else {
				UI.showToast(this, result.msg);
			}
		}
		else if (op == GetInformationByType.class) {
			if (result.code == RT.SUCCESS) {
				MyData myData = (MyData) result.obj;
				GetImageData(myData);
			} else {
				UI.showToast(this, result.msg);
			}
			// The list reload runs whether or not the banner request succeeded.
			refreshData(true, GetInformationList.class);
		} else if (op == GetInformationList.class) {
			if (result.code == RT.SUCCESS) {
				hide(R.id.no_data);
				data = (MyData) result.obj;
				if (data.size() > 0) {
					for (MyRow row : data) {
						// Rows are appended, so each later page adds to what is already shown.
						adapter.add(row);
					}
				} else if (adapter.getCount() == 0) {
					hide(R.id.Information_list);
					show(R.id.empty_view);
				}
				adapter.notifyDataSetChanged();
			} else {
				hide(R.id.Information_list);
				show(R.id.empty_view);
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 comes from the type settings screen. Its result uses the same "name,value"
		// entries, one a line, as the saved setting.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String str = data.getStringExtra("myInforTypes");
			// An empty result leaves the current menu unchanged.
			if (!str.isEmpty()) {
				String[] str2 = str.split("\n");
				names = new String[str2.length];
				types = new String[str2.length];
				for (int i = 0; i < str2.length; i++) {
					names[i] = str2[i].substring(0, str2[i].lastIndexOf(','));
					types[i] = str2[i].substring(str2[i].lastIndexOf(',') + 1);
				}
				menu_list = (HorizontalScrollMenu) findViewById(R.id.menu_list);
				menu_list.setSwiped(false);
				topMenuAdapter = new TopMenuAdapter(this, names);
				menu_list.setAdapter(topMenuAdapter);
				topMenuAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 158) {
			// Any return from the detail screen reloads the list, whatever its result code.
			refreshData(true, GetInformationList.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRow item = (MyRow) parent
				.getItemAtPosition(position);
		// The banner header was added without a data item, so a tap on it yields null and is
		// ignored.
		if (item == null) {
			return;
		}
		Intent intent = new Intent(this,
				InformationDetailActivity.class);
		intent.putExtra("id", item.getString("ID"));
		intent.putExtra("ShortContent", item.getString("ShortContent"));
		startActivityForResult(intent, 158);
	}

}
