/*
 * Lets the user create a talent résumé or edit an existing one, then posts it to the server. Both
 * paths call getExperience, which starts a chain of lookups: experience, degree, salary, work
 * state, expected position, recruitment type, then strengths. Each onPostExecute branch fills a
 * name array and a matching code list, then starts the next lookup. In edit mode, the résumé
 * details are loaded only after the strengths grid exists, and initModifyView fills the form from
 * them. Dialog choices, certificate edits, the city picker and checked strengths all write into
 * one shared TalentInfo and certificate list, which submit validates and sends.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnofen.device.op.GetDegree;
import com.obnofen.device.op.GetExpectedPosition;
import com.obnofen.device.op.GetExperience;
import com.obnofen.device.op.GetMyStrengthsInfo;
import com.obnofen.device.op.GetRecruitmenType;
import com.obnofen.device.op.GetResumeDetails;
import com.obnofen.device.op.GetSalary;
import com.obnofen.device.op.GetWorkState;
import com.obnofen.device.op.PostSaveResumeInfo;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.TalentInfo;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The info object collects every value that is submitted. Lookups give it a default code, and user
 * choices or loaded details replace that code. Each name array and its code list share indexes, so
 * choosing name i means sending code i.
 */
public class AddTalentActivity extends BaseActivity {
	private static final int RESULT_SAVE_SUCCESSED = 200;
	private ListView listView;

	private CertificateAdapter ctfadapter;
	/**
	 * Strength rows sent on submit, each holding one "Strengths" value.
	 */
	private MyData spdata;

	/**
	 * Strength rows from the server, each with a "Value" that is shown and stored by the grid.
	 */
	private MyData spdatas;

	/**
	 * Values of the currently checked strengths, kept in the order they were checked.
	 */
	private ArrayList hobbySelectedList;
	private String[] sex;

	private List<String> spCodes;

	private TalentInfo info;

	private int index;
	private String[] job_years;
	private String[] degree;
	private List<String> degreeCodes;
	private List<String> expericeCodes;
	private String[] money;
	private List<String> moneyCodes;
	private String[] state;
	private List<String> workStateC;
	private String[] jobs;
	private List<String> jobCodes;
	private String[] jobStyles;
	private List<String> styleCodes;
	/**
	 * Maps a strength Value to its grid position as a string, so the third strength maps to "2".
	 * initModifyView parses this back with Integer.parseInt.
	 */
	private Map hobbyMap;
	private ArrayList hobbyNameList;
	/**
	 * Number of checked strengths. boxChecked refuses another check once this reaches 4.
	 */
	private int count = 0;
	private MyGridView grid;
	private SpecailGridAdapter adapter;
	private MyRow detailRow;
	private MyRow itemSp;
	/**
	 * True when the "From" extra is "Detail". It decides whether the résumé details are fetched
	 * after the strengths lookup.
	 */
	private Boolean isModify = false;
	/**
	 * Position of the certificate sent out with request 1002. onActivityResult replaces the row at
	 * this position.
	 */
	private int changeCersId;
	private ArrayList<EditText> edits;
	private String[] specials;

	/**
	 * Certificate rows shown by ctfadapter. initModifyView marks server rows with isAdd false, and
	 * submit chooses each row's image field from that flag.
	 */
	private MyData cersData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_talent);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		// These arrays start empty, so a list dialog opened before its lookup returns has nothing
		// to show.
		job_years = new String[] {};
		degree = new String[] {};
		money = new String[] {};
		state = new String[] {};
		jobs = new String[] {};
		specials = new String[] {};
		hobbySelectedList = new ArrayList();
		spdata = new MyData();
		cersData = new MyData();

		info = new TalentInfo();
		// The default recruitment type, kept until the recruitment type lookup or the loaded
		// details replace it.
		info.recruitmenType = "01";
		listView = (ListView) findViewById(R.id.certificate_list);
		// The header and footer are added before getCerList gives the list its adapter.
		listView.addHeaderView(View.inflate(this,
				R.layout.activity_add_talent_top, null));
		listView.addFooterView(View.inflate(this,
				R.layout.activity_add_talent_foot, null));
		if (getIntent().getStringExtra("From").equals("Detail")) {
			setHeaderTitle(R.string.modify_talent);
			isModify = true;
			sex = getResources().getStringArray(R.array.sex_select);
			getExperience();// job_years
		} else {
			setHeaderTitle(R.string.new_talent);
			initView();
		}
		// Binds the empty certificate list now. In edit mode it is rebound once the details
		// arrive.
		getCerList();
	}

	/**
	 * Requests the résumé with the "id" extra, defaulting to 0. The reply reaches the
	 * GetResumeDetails branch of onPostExecute, which calls initModifyView.
	 */
	private void getDetail() {
		new MyAsyncTask(this, GetResumeDetails.class).run(getIntent()
				.getIntExtra("id", 0), "");
	}

	/**
	 * For each lookup field, the display text goes into the form and the matching "...Value" code
	 * goes into info. Submit therefore sends codes even if the user changes nothing. The strengths
	 * grid and hobbyMap must already exist when this runs.
	 */
	private void initModifyView(MyRow row) {
		info.id = getIntent().getIntExtra("id", 0) + "";
		setImage(R.id.coach_image, row.getString("HeadPhoto"),
				R.drawable.defult_member);
		info.headPhoto = row.getString("HeadPhoto");
		setEText(R.id.member_name, row.getString("Name"));
		// Sex "0" shows as 男 and any other value shows as 女. Submit maps 男 back to "0" and
		// anything else to "1".
		if (row.getString("Sex").equals("0")) {
			setEText(R.id.member_sex, "男");
		} else
			setEText(R.id.member_sex, "女");
		if (!TextUtils.isEmpty(row.getString("Birthday"))) {
			// Keeps only the first 10 characters of the stored birthday text.
			setEText(R.id.member_birthday, row.getString("Birthday").substring(
					0, 10));
		}
		setEText(R.id.member_email, row.getString("Email"));
		setEText(R.id.member_moblie, row.getString("Phone"));
		setEText(R.id.job_year, row.getString("Experience"));
		info.experience = row.getString("ExperienceValue");
		setEText(R.id.highest_degree, row.getString("Degree"));
		info.degree = row.getString("DegreeValue");
		setEText(R.id.woder_money, row.getString("Salary"));
		info.salary = row.getString("SalaryValue");
		setEText(R.id.job_statue, row.getString("WorkState"));
		info.workState = row.getString("WorkStateValue");
		setEText(R.id.woder_job, row.getString("ExpectedPosition"));
		info.expectedPosition = row.getString("ExpectedPositionValue");
		setEText(R.id.woder_area, row.getString("City"));
		info.city = row.getString("CityID") + "";
		// Replaces the id taken from the intent extra with the ID in the returned row.
		info.id = row.getString("ID") + "";
		setEText(R.id.job_style, row.getString("RecruitmenType"));
		info.recruitmenType = row.getString("RecruitmenTypeValue");
		setEText(R.id.job_expierence, row.getString("WorkExperience"));
		info.workExperience = row.getString("WorkExperience");
		setEText(R.id.self_comment, row.getString("SelfEvaluate"));
		info.selfEvaluate = row.getString("SelfEvaluate");
		// cersData now points to a new list, so getCerList must build a new adapter around it.
		cersData = (MyData) row.get("Certificate");
		for (MyRow r : cersData) {
			r.put("isAdd", false);
		}
		getCerList();// 证书
		// The strengths saved with this résumé. Each "Strengths" entry is looked up in hobbyMap to
		// find its grid cell.
		final MyData spDa = (MyData) row.get("MyStrengthsInfo");
		hobbySelectedList.clear();
		// check the saved strengths once the grid has its child views
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && grid.getChildCount() > 0) {
					if (spDa.size() > 0) {
						for (int j = 0; j < spDa.size(); j++) {
							// For example, a saved strength whose Value maps to "2" checks grid
							// child 2.
							int position = Integer.parseInt((String) hobbyMap
									.get(spDa.get(j).getString("Strengths")));
							// getChildAt counts from the first visible child, so the index matches
							// the adapter position only while item 0 is the first child. A grid not
							// laid out yet has no cells: they are checked when its layout calls back.
							CheckBox box = (CheckBox) grid.getChildAt(position);
							if (box != null)
								box.setChecked(true);
						}
					}
					// The count matches the saved strengths so the limit of four still applies.
					// Removing the listener makes this block run only once.
					count = spDa.size();
					grid.setOnScrollListener(null);
				}
			}
		});
	}

	/**
	 * Pre-fills a new résumé from the session member. A session Sex of "M" shows as 男, anything
	 * else as 女. It then starts the lookup chain.
	 */
	private void initView() {
		setImage(R.id.coach_image, "", R.drawable.defult_member);
		setEText(R.id.member_name, BC.session.m.NickName);
		if (BC.session.m.Sex.equals("M")) {
			setEText(R.id.member_sex, "男");
		} else
			setEText(R.id.member_sex, "女");
		setEText(R.id.member_email, BC.session.m.Email);
		setEText(R.id.member_moblie, BC.session.m.MobileNO);
		sex = getResources().getStringArray(R.array.sex_select);
		getExperience();// job_years

		getCerList();// 证书
	}

	/**
	 * Builds a new adapter on the current cersData and marks it for talent use. This runs again
	 * whenever cersData is replaced.
	 */
	private void getCerList() {
		ctfadapter = new CertificateAdapter(this, cersData, listView);
		ctfadapter.isTalent = true;
		listView.setAdapter(ctfadapter);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * First lookup of the chain. Each later lookup is started from the previous one's
	 * onPostExecute branch, so they run one at a time in a fixed order.
	 */
	private void getExperience() {
		new MyAsyncTask(this, GetExperience.class).run();
	}

	private void getDegrees() {
		new MyAsyncTask(this, GetDegree.class).run();
	}

	private void getSalary() {
		new MyAsyncTask(this, GetSalary.class).run();
	}

	private void getWorkState() {
		new MyAsyncTask(this, GetWorkState.class).run();
	}

	private void getJobType() {
		new MyAsyncTask(this, GetExpectedPosition.class).run();
	}

	private void getRecruitmenType() {
		new MyAsyncTask(this, GetRecruitmenType.class).run();
	}

	private void initSpecials() {
		new MyAsyncTask(this, GetMyStrengthsInfo.class).run();
	}

	@SuppressWarnings({ "deprecation", "deprecation" })
	public void doWork(View view) {

		switch (view.getId()) {
		case R.id.submit_apply:// 提交申请
			info.name = getEText(R.id.member_name);
			if (getEText(R.id.member_sex).equals("男")) {
				info.sex = "0";
			} else
				info.sex = "1";
			// Mobile number and email are optional, but when filled in they must pass the UI
			// checks before anything is sent.
			if (!getEText(R.id.member_moblie).isEmpty()
					&& !UI.checkMobile(getEText(R.id.member_moblie))) {
				UI.showToast(this, this.getString(R.string.invalid_mobile_no),
						5000);
				return;
			}
			info.phone = getEText(R.id.member_moblie);
			if (!getEText(R.id.member_email).isEmpty()
					&& !UI.validateEmail(getEText(R.id.member_email))) {
				UI.showToast(this, R.string.invalid_email);
				return;
			}
			info.email = getEText(R.id.member_email);
			info.birthday = getEText(R.id.member_birthday);
			info.workExperience = getEText(R.id.job_expierence);
			info.selfEvaluate = getEText(R.id.self_comment);
			info.operationUser = BC.session.m.NickName;
			info.memberID = BC.session.m.ID;
			boolean isopen = ((CheckBox) findViewById(R.id.is_open))
					.isChecked();
			if (isopen) {
				info.isOpen = true;
			} else
				info.isOpen = false;
			// Required choices are checked on the displayed text rather than on info. This is
			// because the lookups already put a default code into info before the user picks
			// anything.
			if (getEText(R.id.member_birthday).isEmpty()) {
				UI.showToast(this, "请选择出生年月!", 5000);
				return;
			}
			if (getEText(R.id.job_year).isEmpty()) {
				UI.showToast(this, "请选择工作经验!", 5000);
				return;
			}
			if (getEText(R.id.highest_degree).isEmpty()) {
				UI.showToast(this, "请选择最高学历!", 5000);
				return;
			}
			if (getEText(R.id.woder_money).isEmpty()) {
				UI.showToast(this, "请选择期望薪资!", 5000);
				return;
			}
			if (getEText(R.id.job_statue).isEmpty()) {
				UI.showToast(this, "请选择工作状态!", 5000);
				return;
			}
			if (getEText(R.id.woder_job).isEmpty()) {
				UI.showToast(this, "请选择期望职位!", 5000);
				return;
			}
			if (getEText(R.id.woder_area).isEmpty()) {
				UI.showToast(this, "请选择期望地区!", 5000);
				return;
			}
			if (getEText(R.id.job_style).isEmpty()) {
				UI.showToast(this, "请选择职位类别!", 5000);
				return;
			}
			// spdata is rebuilt on each press of submit from the selected names.
			spdata = new MyData();
			for (int j = 0; j < hobbySelectedList.size(); j++) {
				itemSp = new MyRow();
				itemSp.put("Strengths", hobbySelectedList.get(j));
				spdata.add(itemSp);
			}
			// Each certificate is copied into a request row. ImgSrc comes from CertificateSave
			// when the row has isAdd true, and from CertificateUrl otherwise.
			MyData cerdatas = new MyData();
			for (MyRow ro : cersData) {
				MyRow row = new MyRow();
				row.put("Certificate", ro.getString("Certificate"));
				if (ro.getBoolean("isAdd")) {
					row.put("ImgSrc", ro.getString("CertificateSave"));
				} else {
					row.put("ImgSrc", ro.getString("CertificateUrl"));
				}
				row.put("CerYear", ro.getString("CerYear"));
				row.put("CerMonth", ro.getString("CerMonth"));
				cerdatas.add(row);
			}
			// The save result is handled in the PostSaveResumeInfo branch of onPostExecute.
			new MyAsyncTask(this, PostSaveResumeInfo.class).run(U.toRow(info),
					cerdatas, spdata);
			break;
		case R.id.certificate_upload_text:// 上传证书
			// getCount counts all rows, including the header and footer, so 7 certificates plus
			// header and footer already reach 9.
			if (listView.getCount() >= 9) {
				UI.showToast(this, R.string.max_ctf);
				break;
			}
			// Request 1001 adds a certificate, and onActivityResult appends the returned row.
			Intent editIntent = new Intent(this, EditCersActivity.class);
			editIntent.putExtra("isTalent", true);
			startActivityForResult(editIntent, 1001);
			break;
		case R.id.coach_image:
		case R.id.upload_layout:// 上传头像
			// Both the image and the upload layout pass the image view, because uploadImage acts
			// only on the coach_image id.
			uploadImage(findViewById(R.id.coach_image));
			break;
		case R.id.member_sex_layout:// 性别选择
			showListDialog(view, R.string.hint_member_sex, sex);
			break;
		case R.id.member_birthday_layout:// 出生日期
			// If a birthday is already entered the dialog opens on it, otherwise it opens on the
			// fixed default date given here.
			if (!getEText(R.id.member_birthday).replaceAll(" ", "")
					.equals("")) {
				showDateDialog(findViewById(R.id.member_birthday));
			} else
				showDateDialog(findViewById(R.id.member_birthday), 1990, 1, 1,
						true);
			break;
		case R.id.jobyear_layout:// 工作经验
			showListDialog(view, job_years);
			break;
		case R.id.degree_layout:// 最高学历
			showListDialog(view, degree);
			break;
		case R.id.money_layout:// 期望薪资
			showListDialog(view, money);
			break;
		case R.id.state_layout:// 工作状态
			showListDialog(view, state);
			break;
		case R.id.job_layout:// 期望职位
			showListDialog(view, jobs);
			break;
		case R.id.area_layout:// 期望地区
			// Request 11 returns the chosen city's name and code to onActivityResult.
			Intent intent = new Intent(this, CityListActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.job_style_layout://职类
			showListDialog(view, jobStyles);
			break;
		case R.id.del_layout:// 删除证书
			// The tag must hold the certificate's position as an Integer. Deletion waits for the
			// confirmation dialog.
			int remove = (Integer) view.getTag();
			removeCertificate(remove);
			break;
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void listSelected(View view, int index) {
		super.listSelected(view, index);
		switch (view.getId()) {

		case R.id.member_sex_layout:
			setEText(R.id.member_sex, sex[index]);
			break;
		case R.id.jobyear_layout:
			setEText(R.id.job_year, job_years[index]);
			info.experience = expericeCodes.get(index);
			break;
		case R.id.degree_layout:
			setEText(R.id.highest_degree, degree[index]);
			info.degree = degreeCodes.get(index);
			break;
		case R.id.money_layout:
			setEText(R.id.woder_money, money[index]);
			info.salary = moneyCodes.get(index);
			break;
		case R.id.state_layout:
			setEText(R.id.job_statue, state[index]);
			info.workState = workStateC.get(index);
			break;
		case R.id.job_layout:
			setEText(R.id.woder_job, jobs[index]);
			info.expectedPosition = jobCodes.get(index);
			break;
		case R.id.job_style_layout:
			setEText(R.id.job_style, jobStyles[index]);
			info.recruitmenType = styleCodes.get(index);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dateSet(View view, int year, int month, int day) {
		String date = U.getDateString(year, month, day);
		switch (view.getId()) {
		case R.id.member_birthday:
			setEText(R.id.member_birthday, date);
			break;
		}
	}

	/**
	 * BC.uploadType is set before getPicture so the picked photo is uploaded as a résumé head
	 * image. The reply reaches the PostUploadImage branch.
	 */
	private void uploadImage(View view) {
		String[] pic_options = getResources().getStringArray(
				com.obnofen.common.R.array.takePic);
		switch (view.getId()) {
		case R.id.coach_image:
			BC.uploadType = "ResumeHeadImagePath";
			ImageView image = (ImageView) findViewById(R.id.coach_image);
			getPicture(view, pic_options, image);
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		if (clazz == GetExperience.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				expericeCodes = new ArrayList<String>();
				if (da.size() > 0) {
					job_years = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						job_years[i] = da.get(i).getString("Name");
						expericeCodes.add(da.get(i).getString("Value"));
					}
					// With rows such as A, B and C, job_years becomes their three names and
					// info.experience takes A's Value until the user picks another.
					info.experience = expericeCodes.get(0);
				}
			} else
				UI.showToast(this, result.msg);
			getDegrees();
		} else if (clazz == GetDegree.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				degreeCodes = new ArrayList<String>();
				if (da.size() > 0) {
					degree = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						degree[i] = da.get(i).getString("Name");
						degreeCodes.add(da.get(i).getString("Value"));
					}
					info.degree = degreeCodes.get(0);

				}
			} else
				UI.showToast(this, result.msg);
			getSalary();
		} else if (clazz == GetSalary.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				moneyCodes = new ArrayList<String>();
				if (da.size() > 0) {
					money = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						money[i] = da.get(i).getString("Name");
						moneyCodes.add(da.get(i).getString("Value"));
					}
					info.salary = moneyCodes.get(0);
				}
			} else
				UI.showToast(this, result.msg);
			getWorkState();
		} else if (clazz == GetWorkState.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				workStateC = new ArrayList<String>();
				if (da.size() > 0) {
					state = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						state[i] = da.get(i).getString("Name");
						workStateC.add(da.get(i).getString("Value"));
					}
					info.workState = workStateC.get(0);
				}
			} else
				UI.showToast(this, result.msg);
			getJobType();
		} else if (clazz == GetExpectedPosition.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				jobCodes = new ArrayList<String>();
				if (da.size() > 0) {
					jobs = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						jobs[i] = da.get(i).getString("Name");
						jobCodes.add(da.get(i).getString("Value"));
					}
					info.expectedPosition = jobCodes.get(0);
				}
			} else
				UI.showToast(this, result.msg);
			getRecruitmenType();
		} else if (clazz == GetRecruitmenType.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				styleCodes = new ArrayList<String>();
				if (da.size() > 0) {
					jobStyles = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						jobStyles[i] = da.get(i).getString("Name");
						styleCodes.add(da.get(i).getString("Value"));
					}
					info.recruitmenType = styleCodes.get(0);
				}
			} else
				UI.showToast(this, result.msg);
			initSpecials();
		} else if (clazz == GetMyStrengthsInfo.class) {
			// The adapter, hobbyNameList and hobbyMap are filled with the same index i. A grid
			// position therefore identifies both the strength's Value and its map entry.
			if (result.code == RT.SUCCESS) {
				spdatas = (MyData) result.obj;
				grid = (MyGridView) findViewById(R.id.my_special);
				MyData data = new MyData();
				adapter = new SpecailGridAdapter(this, data);

				hobbyNameList = new ArrayList();
				hobbyMap = new HashMap();
				int i = 0;
				if (spdatas.size() > 0) {
					for (MyRow row : spdatas) {
						adapter.add(row);
						hobbyNameList.add(i, row.getString("Value"));
						hobbyMap.put(row.getString("Value") + "", i + "");
						i++;
					}
					grid.setAdapter(adapter);
					setListViewHeightBasedOnChildren(grid, 3);
					adapter.notifyDataSetChanged();
				}
			} else {
				grid = (MyGridView) findViewById(R.id.my_special);
				UI.showToast(this, result.msg);
			}
			// Details are fetched only after this point, because initModifyView uses grid and
			// hobbyMap to check the saved strengths.
			if (isModify) {
				getDetail();
			}
		} else if (clazz == PostSaveResumeInfo.class) {
			// Both modes finish with RESULT_OK. Only the toast text differs.
			if (result.code == RT.SUCCESS) {
				if (getIntent().getStringExtra("From").equals("Detail")) {
					UI.showToast(this, "修改成功!", 5000);
					setResult(RESULT_OK);
					finish();
				} else {
					UI.showToast(this, "保存成功!", 5000);
					setResult(RESULT_OK);
					finish();

				}
			} else
				UI.showToast(this, result.msg);
		} else if (clazz == PostUploadImage.class) {
			if (result.code == RT.SUCCESS) {
				MyData images = (MyData) result.obj;
				// The saveUrl is stored for submit, while the showUrl is what the image view
				// loads.
				info.headPhoto = images.get(0).getString("saveUrl");
				setImage(R.id.coach_image, images.get(0).getString("showUrl"),
						R.drawable.defult_member);
				UI.showToast(this, R.string.save_picture_success);
			} else
				UI.showToast(this, result.msg);
		} else if (clazz == GetResumeDetails.class) {
			if (result.code == RT.SUCCESS) {
				// A null detail row leaves the form as it is.
				detailRow = (MyRow) result.obj;
				if (detailRow != null)
					initModifyView(detailRow);
			} else
				UI.showToast(this, result.msg);
		}
	}

	@Override
	public void processDialogOK(int type, Object tag) {
		super.processDialogOK(type, tag);
		if (type == 34) {
			cersData.remove(((Integer) tag).intValue());
			ctfadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the checked-strength list and count in step with the grid. When four are already
	 * checked, a new check is undone by unchecking the box instead of being added.
	 */
	public void boxChecked(int position, boolean ischecked, String text) {
		if (ischecked) {

			if (count == 4) {
				UI.showToast(this, getString(R.string.special_tip));
				((CheckBox) grid.getChildAt(position)).setChecked(false);

			} else {
				// hobbySelectedList holds strength values, and submit sends these as "Strengths".
				// The text turns white when checked and black when unchecked.
				hobbySelectedList.add(hobbyNameList.get(position));
				((CheckBox) grid.getChildAt(position)).setTextColor(getResources()
						.getColor(com.obnofen.common.R.color.white));
				count++;

			}
		} else {
			// Removes the first entry equal to this position's Value.
			hobbySelectedList.remove(hobbyNameList.get(position));
			((CheckBox) grid.getChildAt(position)).setTextColor(getResources()
					.getColor(R.color.black));
			count--;
		}
	}

	/**
	 * Opens a confirmation dialog of type 34 carrying the position. processDialogOK removes the
	 * row only if the user confirms.
	 */
	public void removeCertificate(int position) {
		UI.showDialog(this, getString(R.string.prompt),
				getString(R.string.sure_delete), true, 34, position, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			MyRow r = U.getRow(data.getExtras(), "row");
			if (r.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				cersData.add(r);
				ctfadapter.isTalent = true;
				ctfadapter.notifyDataSetChanged();
			}
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			MyRow after = U.getRow(data.getExtras(), "row");
			cersData.set(changeCersId, after);
			ctfadapter.isTalent = true;
			ctfadapter.notifyDataSetChanged();
		}else if(requestCode == 11&&data!=null)
		{
			setEText(R.id.woder_area, data.getStringExtra("city_name"));
			info.city = data.getStringExtra("city_code");
		}
	}

	/**
	 * Sends the current row as the serializable "row" extra. changeCersId records where the edited
	 * row goes back.
	 */
	public void changeCertificate(int position) {

		changeCersId = position;
		MyRow cer = cersData.get(position);
		Bundle b = new Bundle();
		b.putSerializable("row", cer);
		Intent i = new Intent(this, EditCersActivity.class);
		i.putExtra("isTalent", true);
		i.putExtra("isChange", true);
		i.putExtras(b);
		startActivityForResult(i, 1002);
	}

	/**
	 * A long press goes through the same delete confirmation as the delete button.
	 */
	public void ItemLongClick(int position) {
		removeCertificate(position);
	}
}
