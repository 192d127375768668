/*
 * A club list screen that pages shop results into a ListView under a header view, with an optional
 * advertisement banner above it. onCreate hides the collect and share buttons and creates the
 * shared criteria object c. getList wires the list and adapter to the GetShopList operation, and
 * GetImageData starts the advertisement fetch. Every async result comes back through
 * onPostExecute, which dispatches on the operation class. initImageBanner must assign
 * cycleViewPager before an advertisement result arrives, because onPostExecute calls it without a
 * null check.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.op.GetAdvertisementByShop;
import com.obnofen.device.op.GetShopList;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.ShopListCriteria;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CycleViewPager;

public class BaseClubListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CycleViewPager.ImageCycleViewListener {

	public ShopListCriteria c;
	public ListView listView;
	public MyClubListAdapter adapter;
	// 顶部滚动
	public CycleViewPager cycleViewPager;
	/**
	 * Holds the rows from the most recent result of either operation; both branches of
	 * onPostExecute overwrite it.
	 */
	private MyData data;

	public int type = 0;
	public int id = 0;
	public String[] cityNames;
	public Boolean showImageBanner = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainclub);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);

		c = new ShopListCriteria();
	}

	public void GetImageData() {
		MyAsyncTask task = new MyAsyncTask(this, GetAdvertisementByShop.class);
		// Advertisements are fetched by this activity's id and the city selected in the criteria.
		task.run(id, c.CityID);
	}

	public void initImageBanner() {
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(com.obnofen.common.R.id.cycle_viewpager);

		findViewById(R.id.cycle_viewpager_layout).setVisibility(View.VISIBLE);
		// The banner height is a third of the screen width, so a 1080-pixel-wide screen gets a
		// 360-pixel banner.
		findViewById(R.id.cycle_viewpager_layout).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screen.getWidth() / 3));
		C.baseImageUrl = "";
		cycleViewPager.setPicUrl("Url");
	}

	public void getList() {
		// The sort type is set before initList receives the criteria, so every list page uses this
		// ordering.
		c.sortType = 1;
		listView = (ListView) findViewById(R.id.club_list);
		listView.addHeaderView(View.inflate(this, R.layout.activity_trainclub_top, null));
		MyData data = new MyData();
		adapter = new MyClubListAdapter(this, data);
		adapter.isMain = false;
		initList(listView, adapter, c, GetShopList.class);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetShopList.class, true);
		// The same criteria object c is sent again, so any changes made to it since the last fetch
		// carry into the reload.
		task.run(c);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRow clubRow = (MyRow) parent.getItemAtPosition(position);
		// The header added in getList has no data item, so tapping it gives null here and is
		// ignored.
		if (clubRow == null) {
			return;
		}
		Intent i = new Intent(this, TrainClubDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("Row", clubRow);
		i.putExtras(b);
		startActivity(i);
	}

	@Override
	public void onImageClick(MyRow info, int postion, View imageView) {
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);

		if (op == GetAdvertisementByShop.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					// A single banner image gets no auto-rotation, looping or swiping; two or more
					// get all three.
					if (data.size() == 1) {
						cycleViewPager.setWheel(false);// 不轮播
						cycleViewPager.setCycle(false);// 不循环
						cycleViewPager.setScrollable(false);
					} else {
						cycleViewPager.setWheel(true);
						cycleViewPager.setCycle(true);
						cycleViewPager.setScrollable(true);
					}
					cycleViewPager.setData(data, this);
					cycleViewPager.setTime(5000);
					cycleViewPager.setIndicatorCenter();
				} else {
					// An empty advertisement result collapses the banner to zero height instead of
					// leaving a blank strip.
					findViewById(R.id.cycle_viewpager_layout).setLayoutParams(
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
				}
			} else if (result.code == 0) {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetShopList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					// Rows are appended rather than replacing the existing ones, so successive
					// pages accumulate in the adapter.
					for (MyRow r : data)
						adapter.add(r);
					hide(R.id.empty_view);
					adapter.notifyDataSetChanged();
				} else if (adapter.getCount() == 0) {
					show(R.id.empty_view);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}
}
