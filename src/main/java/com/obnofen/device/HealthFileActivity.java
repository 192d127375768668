/*
 * Lets the user enter one set of body measurements for the record named by the healthId extra, and
 * view its stored history as ten line charts. A radio group switches between the entry form and
 * the chart list; the chart tab clears the adapter and calls refreshData, which fetches the rows
 * asynchronously. onPostExecute handles both the save and the fetch: a successful save moves to
 * the chart tab and refetches, and a successful non-empty fetch stores the rows in healthList and
 * builds the charts. generateDataLine and getMonths read healthList, so they run only after a
 * fetch has filled it.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnofen.device.op.GetListHealthFileDetailByHealtId;
import com.obnofen.device.op.PostUpdateteHealthFileDetail;
import com.obnofen.domain.C;
import com.obnofen.domain.HealthFile;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.ChartItem;
import com.obnofen.view.LineChartItem;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HealthFileActivity extends BaseActivity {

	private String healthId;
	private String docUserName;
	private String docUserSex;
	private String docUserBirthday;
	private HealthAdapter adapter;
	private MyData healthList;
	private HealthFile healthdata;
	private WeakReference ref;
	/**
	 * The Age extra; 0 means it is absent, and the age is then derived from the birthday extra.
	 */
	private int age;
	/**
	 * The two tab ids, form first and charts second; setClickColor and the post-save tab switch
	 * index into this array.
	 */
	private int[] clickTextId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_list);

		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		init();
	}

	private void init() {
		setEText(R.id.header_title, getString(R.string.health_file));
		setEText(R.id.health_date,
				C.df_yMd.format(Calendar.getInstance().getTime()));
		clickTextId = new int[] { R.id.member_data, R.id.health_data };
		RadioButton ttb = (RadioButton) findViewById(clickTextId[0]);
		ttb.setChecked(true);
		setClickColor(clickTextId[0], clickTextId);
		RadioGroup typeGroup = (RadioGroup) findViewById(R.id.type_group);
		typeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						setClickColor(checkedId, clickTextId);
						switch (checkedId) {
						case R.id.member_data:
							initView();
							hide(R.id.health_listView);
							show(R.id.member_layout);
							show(R.id.submit);
							break;

						case R.id.health_data:
							hide(R.id.member_layout);
							hide(R.id.submit);
							if (null != adapter && adapter.getCount() > 0) {
								adapter.clear();
							}
							refreshData();
							break;
						}
					}
				});

		// The intent must carry an extras bundle; these values fill the header and healthId keys
		// both the fetch and the save.
		healthId = getIntent().getExtras().getString("healthId");
		docUserName = getIntent().getExtras().getString("name");
		docUserSex = getIntent().getExtras().getString("sex");
		docUserBirthday = getIntent().getExtras().getString("birthday");
		age = getIntent().getExtras().getInt("Age");
		if (age != 0) {
			setEText(R.id.older, age + "岁" + "  "
					+ getIntent().getExtras().getString("IsMarriage"));
		} else {
			if (!TextUtils.isEmpty(docUserBirthday)) {
				try {
					Date birthday = C.df_yMd.parse(docUserBirthday.substring(0,
							10));
					Date nowDate = C.df_yMd.parse(C.df_yMd.format(new Date()));
					// The first 10 characters of the birthday are parsed, and today is formatted
					// and reparsed to drop the time of day; whole days divided by 365 and
					// truncated give the age, so 3650 days gives 10 and 3649 gives 9.
					int older = (int) ((nowDate.getTime() - birthday.getTime())
							/ (24 * 60 * 60 * 1000) / 365);
					setEText(R.id.older, older + "岁" + "  "
							+ getIntent().getExtras().getString("IsMarriage"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}
		setEText(R.id.name, docUserName);
		setEText(R.id.sex, docUserSex);

		ListView lv = (ListView) findViewById(R.id.health_listView);
		addEmptyView(lv);
		// The empty view stays hidden until a fetch fails or returns no rows.
		hide(com.obnofen.common.R.id.emptyview);
	}

	@SuppressLint("ResourceAsColor")
	public void setClickColor(int clickid, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (clickid == ids[i]) {
				setEColor(clickid, com.obnofen.common.R.color.white);
			} else {
				setEColor(ids[i], R.color.tab_title);
			}
		}
	}

	/**
	 * Builds the chart data for metric cnt from every row of healthList, using the row index as
	 * the x position. Each cnt from 0 to 9 reads one column into e1, except 2, which reads the two
	 * blood-pressure columns into e1 and e2 and yields two lines. cnt must be in 0..9, since d1 is
	 * created only for those values.
	 */
	private LineData generateDataLine(int cnt) {
		ArrayList<Entry> e1 = new ArrayList<Entry>();

		ArrayList<Entry> e2 = new ArrayList<Entry>();
		float ran;
		for (int i = 0; i < healthList.size(); i++) {
			if (cnt == 0) {
				ran = (float) healthList.get(i).getDouble("Height");
				e1.add(new Entry(ran, i));
			} else if (cnt == 1) {
				ran = (float) healthList.get(i).getDouble("Weight");
				e1.add(new Entry(ran, i));
			} else if (cnt == 2) {
				ran = (float) healthList.get(i).getDouble("BloodPressureTall");
				e1.add(new Entry(ran, i));
				ran = (float) healthList.get(i).getDouble("BloodPressure");
				e2.add(new Entry(ran, i));
			} else if (cnt == 3) {
				ran = (float) healthList.get(i).getDouble("Bloodfat");
				e1.add(new Entry(ran, i));
			} else if (cnt == 4) {
				ran = (float) healthList.get(i).getDouble("BloodGlucose");
				e1.add(new Entry(ran, i));
			} else if (cnt == 5) {
				ran = (float) healthList.get(i).getDouble("Trioxypurine");
				e1.add(new Entry(ran, i));
			} else if (cnt == 6) {
				ran = (float) healthList.get(i).getDouble("BMI");
				e1.add(new Entry(ran, i));
			} else if (cnt == 7) {
				ran = (float) healthList.get(i).getDouble("Chest");
				e1.add(new Entry(ran, i));
			} else if (cnt == 8) {
				ran = (float) healthList.get(i).getDouble("Waistline");
				e1.add(new Entry(ran, i));
			} else if (cnt == 9) {
				ran = (float) healthList.get(i).getDouble("Hipline");
				e1.add(new Entry(ran, i));
			}
		}

		// Each metric gets its own label; only cnt 2 makes a second set, drawing its first line in
		// gold.
		LineDataSet d1 = null, d2 = null;
		if (cnt == 0) {
			d1 = new LineDataSet(e1, "身高");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 1) {
			d1 = new LineDataSet(e1, "体重");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 2) {
			d1 = new LineDataSet(e1, "高血压");
			d1.setColor(getResources().getColor(R.color.goldbtncolor));
			d1.setCircleColor(getResources().getColor(R.color.goldbtncolor));
			d2 = new LineDataSet(e2, "低血压");
			d2.setColor(getResources().getColor(R.color.tab_title));
			d2.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 3) {
			d1 = new LineDataSet(e1, "血脂");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 4) {
			d1 = new LineDataSet(e1, "空腹血糖");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 5) {
			d1 = new LineDataSet(e1, "尿酸");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 6) {
			d1 = new LineDataSet(e1, "BMI");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 7) {
			d1 = new LineDataSet(e1, "胸围");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 8) {
			d1 = new LineDataSet(e1, "腰围");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		} else if (cnt == 9) {
			d1 = new LineDataSet(e1, "臀围");
			d1.setColor(getResources().getColor(R.color.tab_title));
			d1.setCircleColor(getResources().getColor(R.color.tab_title));
		}
		// Styling common to every metric: fill at alpha 45 out of 255, line width and point size
		// 1.2, value labels drawn, highlight invisible.
		d1.setHighLightColor(Color.TRANSPARENT);
		d1.setFillColor(getResources().getColor(R.color.tab_title));
		d1.setFillAlpha(45);
		d1.setLineWidth(1.2f);
		d1.setCircleSize(1.2f);
		d1.setDrawValues(true);
		d1.setDrawFilled(true);

		// For blood pressure, d1's fill is switched to gold to match its line, while d2 keeps the
		// tab_title fill.
		if (cnt == 2) {
			d2.setLineWidth(1.2f);
			d2.setCircleSize(1.2f);
			d2.setDrawValues(true);
			d2.setDrawFilled(true);
			d2.setFillColor(getResources().getColor(R.color.tab_title));
			d2.setHighLightColor(Color.TRANSPARENT);
			d1.setFillAlpha(45);
			d1.setFillColor(getResources().getColor(R.color.goldbtncolor));
			d2.setFillAlpha(45);
		}

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		if (cnt == 2) {
			sets.add(d1);
			sets.add(d2);
		} else
			sets.add(d1);
		// getMonths yields one label per row in the same order as the entries, so label i belongs
		// to x position i.
		ArrayList<String> months = getMonths(cnt);
		LineData cd = new LineData(months, sets);
		return cd;
	}

	/**
	 * Makes one x label per row from MeasureTime: T becomes a space, dashes become slashes, and
	 * the text after the first slash up to but not including the last character is kept. For
	 * example YYYY-MM-DDThh:mm:ss becomes MM/DD hh:mm:s before U.getDateString formats it.
	 */
	private ArrayList<String> getMonths(int cnt) {
		ArrayList<String> m = new ArrayList<String>();
		for (MyRow row : healthList) {
			String Month = row.getString("MeasureTime").replace("T", " ");

			Month = Month.replace("-", "/");
			Month = Month.substring(Month.indexOf("/") + 1, Month.length() - 1);

			m.add(U.getDateString(Month));
		}
		return m;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}

	/**
	 * Click handler for the save button, the two tabs and the date row.
	 */
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.submit:
			submithealthData();
			break;
		case R.id.member_data:
			initView();
			hide(com.obnofen.common.R.id.emptyview);
			hide(R.id.health_listView);
			show(R.id.member_layout);
			break;

		case R.id.health_data:
			hide(R.id.member_layout);
			if (null != adapter && adapter.getCount() > 0) {
				adapter.clear();
			}
			refreshData();
			break;

		case R.id.health_date_layout:
			// The dialog starts from the health_date text when it is not blank, otherwise from
			// today.
			if (!(getEText(R.id.health_date).replaceAll(" ", "")).equals("")) {
				showDateDialog(findViewById(R.id.health_date));
			} else {
				showDateDialog(findViewById(R.id.health_date),
						C.df_yMd.format(Calendar.getInstance().getTime()));
			}

			break;

		}
	}

	@Override
	public void dateSet(View view, int year, int month, int day) {
		String date = U.getDateString(year, month, day);
		setEText(R.id.health_date, date);

	}

	/**
	 * Builds one LineChartItem per metric index 0..9 in generateDataLine's order, then sets the
	 * ListView height to the total of its children.
	 */
	private void initListView() {
		ListView lv = (ListView) findViewById(R.id.health_listView);
		ArrayList<ChartItem> list = new ArrayList<ChartItem>();
		for (int i = 0; i < 10; i++) {
			list.add(new LineChartItem(generateDataLine(i),
					getApplicationContext()));
		}
		adapter = new HealthAdapter(getApplicationContext(), list);
		lv.setAdapter(adapter);
		UI.setListViewHeightBasedOnChildren(lv);
		show(R.id.health_listView);
	}

	/**
	 * Copies each form field into a HealthFile for this healthId and posts it. If every
	 * measurement field is empty, only a toast is shown; the date alone does not count as input.
	 */
	private void submithealthData() {
		healthdata = new HealthFile();
		healthdata.id = healthId;
		healthdata.measureTime = getEText(R.id.health_date);
		healthdata.height = getEText(R.id.health_height);
		healthdata.weight = getEText(R.id.health_weight);
		healthdata.bloodPressureTall = getEText(R.id.high_health_blood_pressure);
		healthdata.bloodPressure = getEText(R.id.low_health_blood_pressure);
		healthdata.bloodGlucose = getEText(R.id.health_blood_glucose);
		healthdata.trioxypurine = getEText(R.id.health_UA);
		healthdata.bmi = getEText(R.id.health_BMI);
		healthdata.Bloodfat = getEText(R.id.health_blood_fat);
		healthdata.Chest = getEText(R.id.health_chest);
		healthdata.Waistline = getEText(R.id.health_waistline);
		healthdata.Hipline = getEText(R.id.health_hip);

		if (TextUtils.isEmpty(healthdata.height)
				&& TextUtils.isEmpty(healthdata.weight)
				&& TextUtils.isEmpty(healthdata.bloodPressureTall)
				&& TextUtils.isEmpty(healthdata.bloodPressure)
				&& TextUtils.isEmpty(healthdata.bloodGlucose)
				&& TextUtils.isEmpty(healthdata.trioxypurine)
				&& TextUtils.isEmpty(healthdata.bmi)
				&& TextUtils.isEmpty(healthdata.Bloodfat)
				&& TextUtils.isEmpty(healthdata.Chest)
				&& TextUtils.isEmpty(healthdata.Waistline)
				&& TextUtils.isEmpty(healthdata.Hipline)) {
			UI.showToast(this, "请填写您的测量数据");
		} else {
			MyAsyncTask task = new MyAsyncTask(this,
					PostUpdateteHealthFileDetail.class);
			task.run(U.toRow(healthdata));
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this,
				GetListHealthFileDetailByHealtId.class);
		task.run(healthId);

	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostUpdateteHealthFileDetail.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, "保存成功!");
				hide(R.id.member_layout);
				if (null != adapter && adapter.getCount() > 0) {
					adapter.clear();
				}

				// Moves the UI to the chart tab so the refreshed charts include the saved entry.
				RadioButton ttb = (RadioButton) findViewById(clickTextId[1]);
				ttb.setChecked(true);
				setClickColor(clickTextId[1], clickTextId);

				refreshData();
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetListHealthFileDetailByHealtId.class) {
			if (result.code == RT.SUCCESS) {
				healthList = (MyData) result.obj;
				// A successful fetch with no rows shows the empty view, and no charts are built.
				if (null != healthList && healthList.size() > 0) {
					initListView();
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}
	}

	/**
	 * Resets the form to today's date and empty fields; runs each time the form tab is chosen, so
	 * input not yet saved is discarded when the user switches back.
	 */
	public void initView() {
		setEText(R.id.health_date,
				C.df_yMd.format(Calendar.getInstance().getTime()));
		setEText(R.id.health_height, "");
		setEText(R.id.health_weight, "");
		setEText(R.id.high_health_blood_pressure, "");
		setEText(R.id.low_health_blood_pressure, "");
		setEText(R.id.health_blood_fat, "");
		setEText(R.id.health_blood_glucose, "");
		setEText(R.id.health_UA, "");
		setEText(R.id.health_BMI, "");
		setEText(R.id.health_chest, "");
		setEText(R.id.health_waistline, "");
		setEText(R.id.health_hip, "");
	}

}
