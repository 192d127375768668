package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnofen.device.op.GetCityWeather;
import com.obnofen.device.op.GetClassByShopID;
import com.obnofen.device.op.GetListInformation;
import com.obnofen.device.op.GetLocationCity;
import com.obnofen.device.op.GetMyBBSInfoListToApp;
import com.obnofen.device.op.GetUnReadMessageCount;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

import java.util.Date;

public class TinyChildActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MyData scailData;
	private SocailListAdapter socailAdapter;
	private int type = 0;
	private MyData classDate;
	private TinyClassAdapter classAdapter;
	private Criteria c;
	private LinearLayout root;
	private int clickId;
	private int city_code = 0;
	private MyData data = new MyData();
	private int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tinychild);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		c = new Criteria();
		getCity();
		getCityWeather();
		initSocailList();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (((MyBiz) biz).isLogin()) {
			getUnReadMessageCount();
		}
	}
	
	public void getUnReadMessageCount(){
		new MyAsyncTask(this, GetUnReadMessageCount.class).run();
	}

	public void getCity() {
		new MyAsyncTask(this, GetLocationCity.class).run();
	}
	private void getCityWeather() {
		new MyAsyncTask(this, GetCityWeather.class).run();
	}

	private void initClassList() {
		ListView calssList = (ListView) findViewById(R.id.class_list);
		calssList.setOnItemClickListener(this);
		MyData data = new MyData();
		classAdapter = new TinyClassAdapter(this, data);
		initList(calssList, classAdapter, GetListInformation.class);
		UI.setListViewHeightBasedOnChildren(calssList);
	}

	public void initWeather(MyRow row) {
		MyRow current = (MyRow) row.get("showapi_res_body");
		MyRow nowInfo = (MyRow) current.get("now");
		MyRow airInfo = (MyRow) nowInfo.get("aqiDetail");

		MyRow weatherInfo = (MyRow) row.get("showapi_res_body");
		MyRow f1Info = (MyRow) weatherInfo.get("f1");
		MyRow todayInfo = (MyRow) f1Info.get("index");
		setEText(R.id.date, C.df_yMd.format(new Date()) + "(" + getString(R.string.today) + ")");
		setEText(R.id.temp,
				nowInfo.getString("temperature") + getString(R.string.temp_tip));
		setEText(R.id.better, ((MyRow) todayInfo.get("gj")).getString("desc")
				+ "\n" + ((MyRow) todayInfo.get("travel")).getString("desc"));
		setEText(R.id.bader, ((MyRow) todayInfo.get("hc")).getString("desc")
				+ "\n" + ((MyRow) todayInfo.get("nl")).getString("desc"));
		setEText(R.id.cloud, nowInfo.getString("weather"));
		switch (f1Info.getInt("weekday")) {
		case 1:
			setEText(R.id.day, "周一");
			break;
		case 2:
			setEText(R.id.day, "周二");
			break;
		case 3:
			setEText(R.id.day, "周三");
			break;
		case 4:
			setEText(R.id.day, "周四");
			break;
		case 5:
			setEText(R.id.day, "周五");
			break;
		case 6:
			setEText(R.id.day, "周六");
			break;
		case 7:
			setEText(R.id.day, "周日");
			break;
		}
		setEText(R.id.redline, f1Info.getString("ziwaixian"));
		setEText(R.id.wit, nowInfo.getString("sd"));
		setEText(R.id.sport, ((MyRow) todayInfo.get("yh")).getString("title"));
		setEText(R.id.air, airInfo.getString("quality"));
		MyData threeData = new MyData();
		for (int i = 1; i <= 5; i++) {
			MyRow rtow = (MyRow) weatherInfo.get("f" + i);
			threeData.add(rtow);
		}
		initWeatherList(threeData);
	}

	public void initWeatherList(MyData data) {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		root = (LinearLayout) findViewById(R.id.weather_layout);
		for (int i = 0; i < data.size(); i++) {
			LinearLayout child = (LinearLayout) vi.inflate(R.layout.item_weather_list, null);
			LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(layparams);
			TextView today = (TextView) child.findViewById(R.id.today);
			TextView temp = (TextView) child.findViewById(R.id.temp);
			TextView cloud = (TextView) child.findViewById(R.id.cloud);
			ImageView image = (ImageView) child.findViewById(R.id.image);
			today.setText(data.get(i).getString("day").substring(0, 4) + "-"
					+ data.get(i).getString("day").substring(4, 6) + "-"
					+ data.get(i).getString("day").substring(6, 8));
			temp.setText(data.get(i).getString("night_air_temperature")
					+ "/"
					+ data.get(i).getString("day_air_temperature")
					+ getString(R.string.temp_tip));
			cloud.setText(data.get(i).getString("day_weather"));
			setImage(image, data.get(i).getString("day_weather_pic"));
			root.addView(child);
		}
	}

	private void initSocailList() {
		if(BC.session.m!=null){
			ListView soacilList = (ListView) findViewById(R.id.social_list);
			soacilList.setOnItemClickListener(this);
			MyData data = new MyData();
			socailAdapter = new SocailListAdapter(this, data);
			initList(soacilList, socailAdapter, GetMyBBSInfoListToApp.class);
			new MyAsyncTask(this, GetMyBBSInfoListToApp.class, true).run(
					BC.session.m.ID, c.PageIndex, c.PageSize);}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetLocationCity.class) {
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				setHeaderTitle(row.getString("name"));
				city_code = row.getInt("id");
			} else if (result.code == 0) {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetCityWeather.class) {
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				if (((MyRow) result.obj).getInt("showapi_res_code") == 0) {
					initWeather(row);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetClassByShopID.class) {
			if (result.code == RT.SUCCESS) {
				classDate = (MyData) result.obj;
				if (data.size() >= 1) {
					initClassList();
				}
			}
		} else if (op == GetMyBBSInfoListToApp.class) {
			if (result.code == RT.SUCCESS) {
				scailData = (MyData) result.obj;
				if(scailData.size()>0){
				for(MyRow row:scailData){
					socailAdapter.add(row);
				}
				UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.social_list));
				scrollToBottom((ScrollView) findViewById(R.id.scroll));
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
		if (op == GetUnReadMessageCount.class) {
			if (result.code == RT.SUCCESS) {
				count = (Integer) result.obj;
				if(count>0){
					show(R.id.new_msg);
				}else{
					hide(R.id.new_msg);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}
	public void doWork(View v) {
		clickId = v.getId();
		biz.checkLogin(111);
	}

	@Override
	public void logined(int callbackId) {
		super.logined(callbackId);
		switch (clickId) {
		case R.id.club_layout:
			openIntent(MyClubListActivity.class, R.string.my_club);
			break;
		case R.id.coach_layout:
			openIntent(MyCoachListActivity.class, R.string.my_coach);
			break;
		case R.id.my_class_layout:
			openIntent(MyClubNameListActivity.class, R.string.my_club_names);
			break;
		case R.id.my_message_layout:
			openIntent(NotificationActivity.class, "我的消息");
			break;
		case R.id.social_layout:
			openIntent(MyBBSActivity.class, R.string.my_bbs);
			break;		
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();
		switch (parent.getId()) {
		case R.id.social_list:// 圈子
			MyRow data = scailData.get(position);
			Intent i = new Intent(this, BBSListActivity.class);
			b.putSerializable("row", data);
			i.putExtras(b);
			startActivity(i);
			break;
		}
	}
}
