/*
 * A screen that switches between job postings and resumes with a radio group, with an image banner
 * above a list that can be searched, filtered, paged and pulled to refresh. Each request runs
 * through MyAsyncTask, and onPostExecute picks the handling by operation class. Most handlers then
 * start the next request, giving a chain: city, banner, then job category or work state, expected
 * position, recruitment type, and salary in job mode, which ends in a list refresh. The criteria
 * object c is shared by every list request and holds city, filter codes, search title and page
 * index; isRecruit decides which lists, menus and labels apply. Sending resumes takes several
 * steps: checkboxes collect postings, a login check runs, the user's resumes are fetched, handler
 * message 1 opens the picker, and listSelected posts the result.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnofen.device.op.GetAdvertisementByShop;
import com.obnofen.device.op.GetDegree;
import com.obnofen.device.op.GetExpectedPosition;
import com.obnofen.device.op.GetJob_Category;
import com.obnofen.device.op.GetLocationCity;
import com.obnofen.device.op.GetMyResumeList;
import com.obnofen.device.op.GetRecruitList;
import com.obnofen.device.op.GetRecruitmenType;
import com.obnofen.device.op.GetResumeList;
import com.obnofen.device.op.GetSalary;
import com.obnofen.device.op.GetWelfare;
import com.obnofen.device.op.GetWorkState;
import com.obnofen.device.op.PostSendResume;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.PutTalentInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.ResumeCriteria;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;
import com.obnofen.view.CycleViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RecruitInfosActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, CycleViewPager.ImageCycleViewListener {
	/**
	 * Criteria sent with every list request; each tab switch replaces it with a fresh object that
	 * keeps only the current city and search title.
	 */
	public ResumeCriteria c;
	/**
	 * Posting rows ticked with a choose checkbox, used as targets when sending resumes; emptied in
	 * onResume and when the job tab is picked.
	 */
	private MyData tadata;
	private CycleViewPager cycleViewPager;
	private String cityCode;
	private CenterListAdapter adapter;
	private JobListAdapter recruitAdapter;
	/**
	 * The two tab ids that setClickColor recolours on each tab switch.
	 */
	private int[] clickTextId;
	/**
	 * True while job postings are shown, false while resumes are shown; picks the list op, the
	 * menu arrays and the label texts.
	 */
	private boolean isRecruit = true;
	/**
	 * Menu labels; each array is filled at the same indexes as a code list below, so the menu
	 * position chosen maps straight to the code sent, e.g. moneytypes[2] and moneyCodes.get(2)
	 * come from the same result row.
	 */
	private String[] degrees, work_types, jobs, categorys, state, moneytypes;
	private List<String> degreeCodes, moneyCodes, dalist, workCodes, workStateC,
			jobCodes, categorylist;
	/**
	 * The logged-in user's resumes; talents holds their titles plus one trailing slot for the
	 * add-resume entry.
	 */
	private MyData talentsData;
	private String[] talents;
	private String title = "";
	private MyData data;
	private View footer;
	public ListView recruit_list;
	private String[] welfares;
	/**
	 * List size at which the last page request fired, so reaching the bottom asks for the next
	 * page once; being static, it is shared by every instance.
	 */
	private static int preLast;
	/**
	 * Nonzero makes onResume clear and reload the list; set to 1 before opening another screen
	 * from here.
	 */
	private int count = 0;
	/**
	 * Set only by logined(112) so that the next resume list result opens the picker dialog.
	 */
	private boolean showTalents;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitresume);
		setHeaderTitle(R.string.recruit_info);
		EditText search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
		c = new ResumeCriteria();
		tadata=new MyData();
		
		
		// Empty arrays let showMenu run before their option lists have loaded.
		moneytypes=new String[0];
		jobs=new String[0];
		work_types=new String[0];
		state=new String[0];
		talents=new String[0];
		
		
        c = new ResumeCriteria();
		recruit_list = (ListView) findViewById(R.id.recruit_list);
		// A header added with no data returns null from getItemAtPosition, which onItemClick uses
		// to ignore header taps.
		recruit_list.addHeaderView(View.inflate(this,
				R.layout.activity_recruitresume_top, null));
		recruit_list.setOnItemClickListener(this);
		c.title = "";
		// With location off, setup stops here: no banner, tab listener, paging or pull-to-refresh
		// is wired.
		if(!settings.getBoolean("location",false)){
			return;
		}

		// A stored city name is reused with its stored code, e.g. city_code 101 becomes "101";
		// otherwise the city is looked up first, and that result requests the banner.
		if (!TextUtils.isEmpty(settings.getString("locationCity", ""))) {
			setEText(R.id.area, settings.getString("locationCity", ""));
			cityCode = settings.getInt("city_code", 0)+"";
			c.city = cityCode;
			GetImageData();
		} else {
			getCity();
		}

		initImageBanner();

		footer = getLayoutInflater().inflate(R.layout.list_empty_view, null);

		clickTextId = new int[] { R.id.hot_job, R.id.talent_center };
		RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
		// The job tab starts a new posting list and the position chain; the other tab starts a
		// resume adapter, the work-state chain and a base-class refresh for GetResumeList. Both
		// copy the current search text into the new criteria.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setClickColor(checkedId, clickTextId);
				if (checkedId == R.id.hot_job) {
					c = new ResumeCriteria();
					tadata=new MyData();
					c.city = cityCode;
					recruitAdapter = new JobListAdapter(
							RecruitInfosActivity.this, R.layout.item_job_list,
							new MyData());
					initList(recruit_list, recruitAdapter, c,
							GetRecruitList.class);
					isRecruit = true;
					show(R.id.put_talent);
					hide(R.id.empty_view);
					c.title = getEText(R.id.search);
					getJobs();
				} else {
					c = new ResumeCriteria();
					c.city = cityCode;
					adapter = new CenterListAdapter(RecruitInfosActivity.this,
							new MyData());
					initList(recruit_list, adapter, c, GetResumeList.class);
					hide(R.id.put_talent);
					isRecruit = false;
					c.welfare = "";
					c.title = getEText(R.id.search);
					getWorkState();
					
					clearData();
					hide(R.id.empty_view);
					refreshData(true,GetResumeList.class);
					
					
				}

			}
		});

		// The paging listener is attached only if the list already has child views at this point.
		if (isRecruit&&recruit_list.getChildCount()!=0) {

			recruit_list.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Example: first visible 5 and 10 visible gives lastItem 15; with 15 items in
					// total the bottom is reached, and preLast stops later scroll events at 15
					// from asking again.
					int lastItem = firstVisibleItem + visibleItemCount;
					if (lastItem == totalItemCount) {

						if (preLast != lastItem) {
							c.PageIndex++;
							refreshData();
							preLast = lastItem;
						}

					}
					specificOnScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}

			});
		}

		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);

		// Horizontal drags, such as banner swipes, do not start a pull.
		swipeRefreshLayout.disableWhenHorizontalMove(true);

		final CustomPtrHeader header = new CustomPtrHeader(this);

		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);

		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				clearData();
				refreshData();

				// The refresh indicator is closed after 1800 ms whether or not the request has
				// finished.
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
				// A pull is allowed only while the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	
	


	@Override
	protected void onResume() {
		super.onResume();
		tadata=new MyData();
		
		// count is nonzero after returning from a screen opened here, so the list is reloaded from
		// scratch.
		if(count!=0){
			clearData();
		refreshData();
		}
	}
	
	/**
	 * Empties whichever adapters exist; either may be null before its tab has been used.
	 */
	public void clearData() {
		if (recruitAdapter != null) {
			recruitAdapter.clear();
            
		}if(adapter!=null){
			adapter.clear();
		}
	}
	
	private void getTalents() {
		new MyAsyncTask(this, GetMyResumeList.class).run(new Criteria());
	}

	/**
	 * Sends the TypeID extra from the launching intent and the current city; its result also
	 * starts the filter option chain.
	 */
	public void GetImageData() {
		new MyAsyncTask(this, GetAdvertisementByShop.class).run(getIntent().getStringExtra("TypeID"),c.city);
	}

	// banner
	private void initImageBanner() {

		// The banner height is one third of the screen width, e.g. 1080 px wide gives 360 px.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
				com.obnofen.common.R.id.cycle_viewpager);
		findViewById(R.id.cycle_viewpager_layout).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screen
						.getWidth() / 3));
		C.baseImageUrl="";
		cycleViewPager.setPicUrl("Url");

	}

	public void getCity() {
		new MyAsyncTask(this, GetLocationCity.class).run();
	}

	private void getWorkState() {
		new MyAsyncTask(this, GetWorkState.class).run();
	}

	private void getJobCategory() {
		new MyAsyncTask(this, GetJob_Category.class).run();
	}

	private void getJobs() {
		new MyAsyncTask(this, GetExpectedPosition.class).run();
	}

	private void getWelfare() {
		new MyAsyncTask(this, GetWelfare.class).run();
	}

	private void getDegrees() {
		new MyAsyncTask(this, GetDegree.class).run();
	}

	private void getRecruitmenType() {
		new MyAsyncTask(this, GetRecruitmenType.class).run();
	}

	private void getSalary() {
		new MyAsyncTask(this, GetSalary.class).run();
	}

	@SuppressLint("ResourceAsColor")
	public void setClickColor(int clickid, int[] textIds) {
		for (int i = 0; i < textIds.length; i++) {
			if (clickid == textIds[i]) {
				setEColor(clickid, com.obnofen.common.R.color.white);
			} else {
				setEColor(textIds[i], R.color.tab_title);
			}
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// In job mode a logged-in user's resume list is also refreshed, so talents is current when
		// sending.
		if (isRecruit) {
			if (((MyBiz)biz).isLogin()) {
				getTalents();
			}
			new MyAsyncTask(this, GetRecruitList.class).run(c);
		} else {
			new MyAsyncTask(this, GetResumeList.class).run(c);
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		// One banner item turns off wheel, cycle and scrolling; more than one turns them on with a
		// 5000 ms interval; zero collapses the banner to height 0.
		if (op == GetAdvertisementByShop.class) {
			if (result.code == RT.SUCCESS) {
				MyData cycleData = (MyData) result.obj;
				if (cycleData.size() > 0) {
					if(cycleData.size()==1){
						cycleViewPager.setWheel(false);
						cycleViewPager.setCycle(false);
						cycleViewPager.setScrollable(false);
					}else{
						cycleViewPager.setWheel(true);
						cycleViewPager.setCycle(true);
						cycleViewPager.setScrollable(true);
					}
					cycleViewPager.setData(cycleData, this);
					cycleViewPager.setTime(5000);
					cycleViewPager.setIndicatorCenter();
				} else {
					findViewById(R.id.cycle_viewpager_layout).setLayoutParams(
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 0));
				}
			} else {
				UI.showToast(this, result.msg);
			}
			// The option chain starts whether or not the banner request succeeded.
			if (isRecruit) {
				getJobCategory();
			} else {
				getWorkState();
			}
		} else if (op == GetMyResumeList.class) {
			if (result.code == RT.SUCCESS) {
				talentsData = (MyData) result.obj;
				if (talentsData.size() > 0) {
					// One extra slot is left for the add-resume entry that handler message 1 fills
					// in: 3 resumes give length 4, with index 3 as the entry.
					talents = new String[talentsData.size() + 1];
					for (int i = 0; i < talentsData.size(); i++) {
						talents[i] = talentsData.get(i).getString("Tittle");
					}
				} else {
					talents=new String[0];
				}
			} else {
				UI.showToast(this, result.msg);
			}
			// The picker opens only when logined(112) asked for it, and the flag is cleared either
			// way.
			if (showTalents) {
				handler.sendEmptyMessage(1);
			}
			showTalents = false;
		} else if (op == GetLocationCity.class) {
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				setEText(R.id.area, row.getString("name"));
				// The numeric id becomes the string city code used in criteria.
				cityCode = row.getInt("id")+"";
				c.city = cityCode;
			} else {
				UI.showToast(this, result.msg);
			}
			// The banner is requested even when the city lookup failed, so the chain still runs.
			GetImageData();
		} else if (op == GetWorkState.class) {

			if (result.code == RT.SUCCESS) {

				MyData da = (MyData) result.obj;
				workStateC = new ArrayList<String>();
				if (da.size() > 0) {
					// Names fill the menu labels and Values fill the code list at the same index.
					state = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						state[i] = da.get(i).getString("Name");
						workStateC.add(da.get(i).getString("Value"));// 外面操作C值
					}
					setEText(R.id.woder_job,getString(R.string.work_state));
				}

			} else {
				UI.showToast(this, result.msg);
			}
			// The chain goes on after a failure too, leaving the earlier arrays in place.
			getJobs();
		} else if (op == GetExpectedPosition.class) {
			if (result.code == RT.SUCCESS) {

				MyData da = (MyData) result.obj;

				jobCodes = new ArrayList<String>();
				if (da.size() > 0) {
					jobs = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						jobs[i] = da.get(i).getString("Name");
						jobCodes.add(da.get(i).getString("Value"));// 外面操作C值
					}
					// The same label shows the job label in job mode and the work-state label in
					// resume mode.
					if(isRecruit){
						setEText(R.id.woder_job,getString(R.string.rec_job));
					}else{
						setEText(R.id.woder_job,getString(R.string.work_state));
					}
				}
			} else {
				UI.showToast(this, result.msg);
			}
			getRecruitmenType();
		} else if (op == GetSalary.class) {
			if (result.code == RT.SUCCESS) {

				MyData da = (MyData) result.obj;

				moneyCodes = new ArrayList<String>();
				if (da.size() > 0) {
					moneytypes = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						moneytypes[i] = da.get(i).getString("Name");
						moneyCodes.add(da.get(i).getString("Value"));// 外面操作C值
					}
					setEText(R.id.money,getString(R.string.money));
				}
			} else {
				UI.showToast(this, result.msg);
			}
			// Salary is the last step of the job-mode chain, so the list is loaded here.
			refreshData();
		} else if (op == GetRecruitmenType.class) {
			if (result.code == RT.SUCCESS) {

				MyData da = (MyData) result.obj;
				dalist = new ArrayList<String>();
				workCodes = new ArrayList<String>();

				if (da.size() > 0) {
					work_types = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						work_types[i] = da.get(i).getString("Name");
						workCodes.add(da.get(i).getString("Value"));// 外面操作C值
					}
					// In resume mode these options feed the money menu, so both labels are set.
					if(isRecruit)
					setEText(R.id.job_style,getString(R.string.work_style));
					else{
						setEText(R.id.job_style,getString(R.string.work_job));
						setEText(R.id.money,getString(R.string.work_style));
					}
				}
			} else {
				UI.showToast(this, result.msg);
			}
			// In resume mode the chain ends here without a list refresh.
			if (isRecruit) {
				getSalary();
			} 
		} else if (op == GetRecruitList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;

				// Each result builds a new adapter over the returned rows and replaces the list's
				// adapter, so a new page replaces the shown rows rather than adding to them.
				recruitAdapter = new JobListAdapter(this,
						R.layout.item_job_list, data);
				
				if (data.size()>0) {
					
					show(R.id.put_talent);
					
					hide(R.id.empty_view);
				} else {

					
					// An empty result hides the send button and shows the empty view.
					if (c.PageIndex == 0) {
						hide(R.id.put_talent);
						
					}
					hide(R.id.put_talent);
					hide(R.id.no_data);
					show(R.id.empty_view);

				}

				recruit_list.setAdapter(recruitAdapter);
				recruitAdapter.notifyDataSetChanged();
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetResumeList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size()>0) {
					
					
					
					hide(R.id.empty_view);
					// Resume rows are appended to the adapter made when the resume tab was picked.
					for (MyRow r : data) {
						adapter.add(r);
						

					}
					adapter.notifyDataSetChanged();
				} else {

					
					hide(R.id.no_data);
					show(R.id.empty_view);

				}
			} else {
				UI.showToast(this, result.msg);
			}

		} else if (op == PostSendResume.class) {
			if (result.code == RT.SUCCESS) {
				// The result object is a Boolean; false shows the server message instead of the
				// success text.
				boolean isput = (Boolean) result.obj;
				if (isput) {
					UI.showToast(this, "投递成功!");
				} else {
					UI.showToast(this, result.msg);
				}

			} else {
				UI.showToast(this, result.msg);
			}

		} else if (op == GetJob_Category.class) {
			if (result.code == RT.SUCCESS) {

				MyData da = (MyData) result.obj;

				// Category labels and codes for the job menu, which then go on to the recruitment
				// type step.
				categorylist = new ArrayList<String>();
				if (da.size() > 0) {
					categorys = new String[da.size()];
					for (int i = 0; i < da.size(); i++) {
						categorys[i] = da.get(i).getString("Name");
						categorylist.add(da.get(i).getString("Value"));// 外面操作C值
					}
					setEText(R.id.woder_job,getString(R.string.rec_job));
				}
			} else {
				UI.showToast(this, result.msg);
			}
			getRecruitmenType();
		}

	}

	/**
	 * Each filter view opens a menu whose options depend on isRecruit; menuSelected reads the same
	 * arrays by the same view id, so the two switches must stay in step.
	 */
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.money_layout:
			if (isRecruit) {
				showMenu(view, 4, 4, moneytypes);
			} else {
				showMenu(view, 4, 4, work_types);
			}

			break;
		case R.id.job_layout:
			if (isRecruit) {
				// 岗位
				showMenu(view, 2, 4, categorys);
			} else {
				showMenu(view, 2, 4, state);
			}

			break;
		case R.id.area_layout:
			// Request code 11 is handled in onActivityResult; count 1 reloads the list when this
			// screen resumes.
			count=1;
			
			Intent i = new Intent(this, CityListActivity.class);
			startActivityForResult(i, 11);

			break;
		case R.id.my_talent:
			count=1;
			// The login request codes 111 and 112 are handled in logined.
			biz.checkLogin(111);
			
			break;
		case R.id.put_talent:
			count=0;
			biz.checkLogin(112);
			break;
		case R.id.style_layout:
			if (isRecruit) {
				showMenu(view, 3, 4, work_types);
			} else {
				showMenu(view, 3, 4, jobs);
			}

			break;
		case R.id.foucs_layout:
			MyRow r = data.get((Integer) view.getTag());
			int clubId = r.getInt("ID");

			break;
		case R.id.choose:
			// The tag holds the posting row; unticking removes every entry with the same ID, and
			// s-- keeps the index right after each removal.
			boolean isChecked=((CheckBox) view).isChecked();
			MyRow rr=(MyRow) view.getTag();
			if(isChecked){
				tadata.add(rr);
			}else{
				for(int s=0;s<tadata.size();s++){
					if(tadata.get(s).getInt("ID")==rr.getInt("ID")){
						tadata.remove(s);
						s--;
					}
				}
			}
			
			break;

		}

	}

	@Override
	public void logined(int type) {
		super.logined(type);
		// 111 opens the user's resume screen; 112 needs at least one ticked posting, otherwise a
		// prompt is shown.
		if (type == 111) {
			openIntent(MyTalentActivity.class, getString(R.string.my_talent));
		} else if (type == 112) {
			
			
			if(tadata.size()==0){
				UI.showDialog(this, getString(R.string.prompt), "请选择要投递的简历!", 0);
				
			}else{
			// The picker opens through handler message 1 once the resume list has arrived.
			showTalents = true;
			new MyAsyncTask(this, GetMyResumeList.class).run(new Criteria());
			}
			
		}

	}
	
	@Override
	public void listSelected(View view, int index) {
		super.listSelected(view, index);
		switch (view.getId()) {
		case R.id.put_talent:
			// The last entry is the add-resume item; any other index sends the chosen resume to
			// every ticked posting.
			if (index == talents.length - 1) {
				count=1;
				
				Intent i = new Intent(this, AddTalentActivity.class);
				i.putExtra("From", "");
				startActivityForResult(i, 123);
			} else {
				PutTalentInfo info = new PutTalentInfo();
				MyData das=new MyData();
				for(MyRow r:tadata){
					
					
					
					
				// Example: index 1 puts talentsData row 1's ID in ResumeID for each row, next to
				// that posting's own IDs and the session member as sender.
				info.ID=r.getInt("RASId")+"";
				info.ResumeID=talentsData.get(index).getInt("ID")+"";
				info.RecruitmentID=r.getInt("ID")+"";
				info.ShopID=r.getInt("ShopId")+"";
				info.IsSend=r.getBoolean("IsSend");
				info.SendBy=BC.session.m.ID;
				
				das.add(U.toRow(info));
				}
				new MyAsyncTask(this, PostSendResume.class).run(das);

			}
			break;
		}

	}


	@Override
	public void menuSelected(View view, int index) {
		// The index picks both the label and the code at the same position; a change sets page 1,
		// clears the rows and reloads.
		super.menuSelected(view, index);
		switch (view.getId()) {
		case R.id.money_layout:
			if (isRecruit) {
				setEText(R.id.money, moneytypes[index]);
				c.salary = moneyCodes.get(index);
			} else {
				// In resume mode this menu sets the recruitment type rather than the salary.
				setEText(R.id.money, work_types[index]);
				c.recruitmenType = workCodes.get(index);
			}
			c.PageIndex = 1;
			clearData();
			show(R.id.empty_view);
            refreshData();
			
			break;
		case R.id.job_layout:
			if (isRecruit) {
				setEText(R.id.woder_job, categorys[index]);
				c.jobCategory = categorylist.get(index);
			} else {
				setEText(R.id.woder_job, state[index]);
				c.workState = workStateC.get(index);
			}
			c.PageIndex = 1;
			clearData();
			show(R.id.empty_view);
            refreshData();
			
			break;
		case R.id.style_layout:
			if (isRecruit) {
				setEText(R.id.job_style, work_types[index]);
				c.recruitmenType = workCodes.get(index);
			} else {
				setEText(R.id.job_style, jobs[index]);
				c.expectedPosition = jobCodes.get(index);
			}
			c.PageIndex = 1;
			clearData();
			show(R.id.empty_view);
            refreshData();
			
			break;

		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Only the search action is consumed; other editor actions return false so the default
		// handling runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			title = getEText(R.id.search);
			c.title = title;

			data = new MyData();
			recruitAdapter = new JobListAdapter(this, R.layout.item_job_list,
					data);
			recruitAdapter.notifyDataSetChanged();
			clearData();
			show(R.id.empty_view);
            refreshData();
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		MyRow clubRow = (MyRow) parent.getItemAtPosition(position);
		// Null comes from the header view, which has no row.
		if (clubRow == null) {
			return;
		}
		Intent i;
		// The tapped row goes to the detail screen as a serializable extra; count 1 reloads on
		// return.
		if (isRecruit) {
			count=1;
			
			i = new Intent(this, RecruitDetailActivity.class);
		} else {
			count=1;
			i = new Intent(this, MyTalentDetailActivity.class);
			i.putExtra("from", "");
		}
		Bundle b = new Bundle();
		b.putSerializable("Row", clubRow);
		i.putExtras(b);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the city picker result is handled; the list reloads in onResume because count was
		// set when the picker opened.
		if (requestCode == 11 && intent != null) {
			setEText(R.id.area, intent.getStringExtra("city_name"));
			cityCode = intent.getStringExtra("city_code");
			c.city = cityCode;
			c.PageIndex = 1;
		} 
	}

	@Override
	public void onImageClick(MyRow info, int postion, View imageView) {

	}
	
		/**
		 * Created with the activity on the main thread, so handleMessage runs there and may show
		 * the dialog.
		 */
		Handler handler=new Handler(){
			// Message 1 fills the last slot with the add-resume label, or makes a one-entry array
			// when there are no resumes, then opens the picker on put_talent, whose choice comes
			// back to listSelected.
			public void handleMessage(android.os.Message msg) {
				
				if(msg.what==1){
					
					if(talents.length>0){
						 talents[talents.length-1] = "+新增简历";
					}else{
						talents=new String[1];
						talents[0]="+新增简历";
					}
					showListDialog(findViewById(R.id.put_talent), R.string.choice_talent, talents,
							null);
					
				}
				
			};
		};
	
	

}
