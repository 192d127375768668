/*
 * Lets the user pick a city and returns it as city_code and city_name extras with RESULT_OK. The
 * located city comes from GetLocationCity when the saved location setting allows it. The city list
 * comes from GetCitys, filtered by the search box, and is shown fully expanded. Touching a
 * SlideBar letter scrolls to the entry whose spell equals that letter.
 */
package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.device.op.GetCitys;
import com.obnofen.device.op.GetLocationCity;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.SlideBar;

public class CityListActivity extends BaseActivity implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
		TextView.OnEditorActionListener, SlideBar.OnTouchLetterChangeListenner {
	/**
	 * Search term sent to GetCitys; empty on the first load.
	 */
	private String SearchName = "";
	private String city_name = "";
	private String city_code = "";

	private CityListAdapter adapter;
	private ExpandableListView listView;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	/**
	 * Group rows from the last successful GetCitys reply; while null, letter touches do nothing.
	 */
	private MyData data;
	boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setHeaderTitle(R.string.select_city);
		initView();

	}

	private void initView() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		new LinearLayout(this);
		MyData data = new MyData();
		adapter = new CityListAdapter(this, data);
		EditText search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
		listView = (ExpandableListView) findViewById(R.id.city_list);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);

		SlideBar slidebar = (SlideBar) findViewById(com.obnofen.common.R.id.slideBar);
		slidebar.setOnTouchLetterChangeListenner(this);

		// With location off, gps_city holds the location_fail text, which doWork compares against
		// to decide whether to show the dialog.
		if (settings.getBoolean("location", false)) {

			getCity();
		} else {
			setEText(R.id.gps_city, getString(R.string.location_fail));
		}

		refreshData();
	}

	public void getCity() {
		new MyAsyncTask(this, GetLocationCity.class).run();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetCitys.class).run(SearchName);
	}

	@Override
	public void onPostExecute(Class<?> notifyClass, Result result) {
		super.onPostExecute(notifyClass, result);
		if (notifyClass == GetLocationCity.class) {
			if (result.code == RT.SUCCESS) {
				MyRow gps = (MyRow) result.obj;
				setEText(R.id.gps_city, gps.getString("name"));
				city_name = String.valueOf(gps.getString("name"));
				// city_code stays empty until a location reply arrives; until then doWork finishes
				// without a result.
				city_code = String.valueOf(gps.getInt("id") + "");

			} else {
				UI.showToast(this, result.msg);
			}
		} else if (notifyClass == GetCitys.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data != null) {
					// A new adapter is built per reply and every group expanded, because
					// onGroupClick consumes group clicks.
					adapter = new CityListAdapter(this, data);
					listView.setAdapter(adapter);
					for (int i = 0; i < data.size(); i++) {
						listView.expandGroup(i);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	public void doWork(View v) {
		String city = getEText(R.id.gps_city);
		if (city.equals(getString(R.string.location_fail))) {
			
			// Request code 13 links this dialog to processDialogCancel, which turns the location
			// setting on and asks for the city again.
			UI.showDialog(this, getString(R.string.prompt),
					getString(R.string.location_closed),
					getString(R.string.cancel), getString(R.string.open_quik), true, 13, null, 0);
			return;
		}
		if (city_code != null && city_code.length() > 0) {
			chooseOK(city_name, city_code);
		} else {
			// No setResult here, so the caller gets the default canceled result.
			finish();
		}
	}

	@Override
	public void processDialogCancel(int requestCode, Object tag) {
		super.processDialogCancel(requestCode, tag);
		if (requestCode == 13) {
			saveSetting("location", true);
			getCity();
		}
	}

	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_MAIN);
			localIntent
					.setClassName("com.android.settings",
							"com.android.settings.ManageApplications");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		return localIntent;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		MyRow group = data.get(groupPosition);
		// A null child row leaves the click unhandled.
		MyRow item = ((MyData) group.get("items")).get(childPosition);
		if (item == null) {
			return false;
		} else {
			String cityCode = item.getString("id");
			String cityName = item.getString("name");
			chooseOK(cityName, cityCode);
			return true;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		return true;
	}

	private void chooseOK(String cityName,String cityCode) {
		Intent intent = new Intent();
		intent.putExtra("city_code", cityCode);
		intent.putExtra("city_name", cityName);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			isSearch = true;
			SearchName = getEText(R.id.search);
			refreshData();
			// The box is cleared after sending, while SearchName keeps the term for later
			// refreshes.
			setEText(R.id.search, "");
			isSearch = false;
			return true;
		}
		return false;
	}

	@Override
	public void onTouchLetterChange(MotionEvent event, String s) {
		setEText(R.id.float_letter, s);
		// The floating letter shows while the finger is down or moving and hides 100 ms after any
		// other action.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			show(R.id.float_letter);
			break;
		default:
			TextView float_letter = (TextView) this
					.findViewById(R.id.float_letter);
			float_letter.postDelayed(new Runnable() {
				@Override
				public void run() {
					hide(R.id.float_letter);
				}
			}, 100);
			break;
		}

		// 获取所有城市的集合
		MyData datas = new MyData();
		int outNum = 0;
		int hotNum = 0;
		if (data == null) {
			return;
		} else {
			// The first two groups are counted but not searched, each count adding 1 for its
			// header row. Example: 5 and 3 items give hotNum 6, outNum 4, all 11.
			hotNum = ((MyData) data.get(0).get("items")).size() + 1;
			outNum = ((MyData) data.get(1).get("items")).size() + 1;
			int all = hotNum + outNum + 1;
			// Flattens groups from index 2 on into one list: a header row whose spell is the group
			// name, then that group's items, which must also carry a spell value.
			for (int i = 0; i < data.size(); i++) {
				MyRow rr = new MyRow();
				if (i > 1) {
					rr.put("spell", data.get(i).getString("group"));
					datas.add(rr);
					MyData da = (MyData) data.get(i).get("items");
					for (MyRow r : da) {
						datas.add(r);
					}
				}

			}
			String FirstLetter;
			for (MyRow r : datas) {
				FirstLetter = r.getString("spell").toUpperCase();
				// With "#" the list jumps to the top on the first row checked; an empty flattened
				// list leaves it in place.
				if (s.equals("#")) {
					listView.setSelectionFromTop(0, 0);
					break;
				}
				// The whole upper-cased spell must equal the letter. Example: with all 11, a match
				// at index 0 selects flat position 10, the header of group 2 after rows 0 to 9 of
				// the first two groups.
				if (FirstLetter.equals(s)) {
					int position = datas.indexOf(r);
					listView.setSelectionFromTop(position + all - 1, 0);// 通过这个方法直接将列表切换到指定位置
					break;
				}
			}
		}
	}

	@Override
	public void back() {
		super.back();
		// Both back paths report RESULT_OK without extras, so the caller gets no city.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
