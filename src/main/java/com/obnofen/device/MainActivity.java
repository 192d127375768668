/*
 * Runs the home screen: it auto-logs in from saved credentials, settles the current city from
 * stored settings, a location lookup or a fixed default, and loads the page as a chain where each
 * answer in onPostExecute starts the next step. The steps are categories (getStyles), then
 * banners, feature grid and golf venue for city_code (getActivitys), then the recommended list.
 * city_code, the settings store and the Criteria c are shared by these requests. Dialogs 11
 * (location prompt), 12 (push prompt) and 13 (location-closed prompt) are answered in
 * processDialogOK and processDialogCancel, and the city picker returns through onActivityResult.
 */
package com.obnofen.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obnofen.device.op.GetLocationCity;
import com.obnofen.device.op.GetMainPageActivity;
import com.obnofen.device.op.GetMainPageCategory;
import com.obnofen.device.op.GetRecommendShopList;
import com.obnofen.device.op.PostLogin;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.MemberInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.DownloadFile;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;
import com.obnofen.view.CycleViewPager;
import com.obnofen.view.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MainActivity extends MyActionActivity  implements
                TextView.OnEditorActionListener, AdapterView.OnItemClickListener, CycleViewPager.ImageCycleViewListener{

	
	/**
	 * Category rows from the last GetMainPageCategory answer; doWork finds a tapped grid cell by
	 * its position in this list, so its order must match the rows added to the grid adapter.
	 */
	private MyData              data                = new  MyData();
	private   boolean autoChecked;
	private MainGridAdapter  adapter;
	private WoderfulListAdapter woderfulListAdapter;
	/**
	 * Golf-venue rows from GetMainPageActivity; null until that answer arrives, which doWork
	 * checks before opening the first venue.
	 */
	private MyData golfData;
	/**
	 * Paging criteria sent with the recommended-list request; PageIndex is set back to 1 when a
	 * city is picked.
	 */
	public Criteria c;
    /**
     * Current city id sent with the banner, recommended-list and search requests; set from
     * settings, the location answer, the city picker or the fixed default 43.
     */
    private int city_code;
    private CycleViewPager cycleViewPager;
    /**
     * Found in initView, which runs in onCreate before the first onResume repositions it.
     */
    private FrameLayout tip;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_main);
		 hide(com.obnofen.common.R.id.ic_back);
		 show(R.id.scan_comming);
		c = new Criteria();
			initView();
	//去检查更新
			if (!settings.getBoolean("hasCheckVS", false)) {
				biz.checkVersion(false);
			}
	   
		   PtrClassicFrameLayout swipeRefreshLayout=(PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		   // Horizontal drags do not start a pull, so sideways swipes inside the page are not
		   // taken by the refresh.
		   swipeRefreshLayout.disableWhenHorizontalMove(true);
		   CustomPtrHeader header=new CustomPtrHeader(this);
		   swipeRefreshLayout.setHeaderView(header);
		   // The header is both the view and a UI handler, so it follows the pull's progress
		   // states.
		   swipeRefreshLayout.addPtrUIHandler(header);
		   swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
			   // Repeats initView's city choice: a saved city wins; otherwise a lookup when
			   // location is allowed, or the fixed default, which is also stored for next time.
			   if (settings.getBoolean("location", false)) {
				// 当用户选择了允许获取位置时
		            if(!TextUtils.isEmpty(settings.getString("locationCity", ""))){
					setEText(R.id.city_name,settings.getString("locationCity",""));
					city_code=settings.getInt("city_code", 0);
		            }else{
		            	getCity();
		            }
				} else {
					if(!TextUtils.isEmpty(settings.getString("locationCity", ""))){
						setEText(R.id.city_name,settings.getString("locationCity",""));
						city_code=settings.getInt("city_code", 0);
					}else{
						setEText(R.id.city_name,"北京");
						saveSetting("locationCity", "北京");
						saveSetting("city_code",43);
                    	city_code=43;
					}
				}
			   // Restarts the whole load chain from the category grid.
			   getStyles();
			   if(((MyBiz) biz).isLogin()){
			   getUnReadMessageCount();
			   }
			   // The spinner closes after a fixed 1800 ms, not when the chain of requests
			   // finishes.
			   frame.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					swipeRefreshLayout.refreshComplete();
				}
			}, 1800);
	
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// A pull is allowed only while the frame sits at the top of its parent and the
				// content can still be pulled down.
				return  frame.getTop()==0?PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header):false;
			}
		});
		
	}
	@Override
	public void onResume(){
		super.onResume();
		if(((MyBiz) biz).isLogin()){
			getUnReadMessageCount();
			}
		// Until isNew is set, the tip overlay is placed at the left and top margins saved in
		// settings, or 0 when none are stored.
		if(!settings.getBoolean("isNew", false)){
		  FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.leftMargin=settings.getInt("left", 0);
	        layoutParams.topMargin=settings.getInt("top", 0);
	        layoutParams.setMargins(settings.getInt("left", 0), settings.getInt("top", 0), 0, 0);
	        tip.setLayoutParams(layoutParams);
	      }
	}
	
	/**
	 * Heights follow screen width: on a 1080-pixel-wide screen the banner area is 360 and the
	 * feature area 540 pixels high.
	 */
	private void setHeight(){
		    LinearLayout.LayoutParams params0=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screen.getWidth()/3);
			findViewById(R.id.cycle_layout).setLayoutParams(params0);
			
			LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screen.getWidth()/2);
			findViewById(R.id.specail_layout).setLayoutParams(params1);
			
	}   
	
	private void initView() {
			/*******读取全局变量****************/
			biz.restoreVars();
			tip=(FrameLayout) findViewById(R.id.tips);
			 tip.setOnTouchListener(movingEventListener);
		     // An alpha of 190 out of 255 keeps the tip background partly see-through.
		     findViewById(R.id.tip).getBackground().setAlpha(190);
		   
		    EditText etext = (EditText) findViewById(R.id.search);
		    etext.setOnEditorActionListener(this);
		    /**************登录************************/
		    login();
		    /***********获取简介*******************/
		    GetJianList();
		    /**********设置banner图片比例******************/
		    setHeight();
	//如果是第一次进入弹窗询问是否开启位置
	if(!settings.getBoolean("isFrist", false)){
		showApply();
		saveSetting("isFrist", true);
	}else{ 
		// Later launches with location allowed reuse a saved city or start a lookup; getStyles
		// runs in both cases without waiting for the lookup.
		if (settings.getBoolean("location", false)) {
               if(!TextUtils.isEmpty(settings.getString("locationCity", ""))){
            	setEText(R.id.city_name,settings.getString("locationCity",""));
            	city_code=settings.getInt("city_code", 0);
	          	getStyles();
               }else{
               	  getCity();
               	  getStyles();
             }
        } else {    
 	  // A pending checkGPS flag is cleared and replaced by dialog 13, saying location is off; its
 	  // answer starts the load.
 	  if (settings.getBoolean("checkGPS", false)) {
 		 saveSetting("checkGPS",false);
 		 UI.showDialog(
 					this,
 					getString(R.string.prompt),
 					getString(R.string.location_closed),
 					getString(R.string.cancel),
 					getString(R.string.open_quik), true, 13, null, 0);
 				
 			} else {
 		    if(!TextUtils.isEmpty(settings.getString("locationCity", ""))){
		    	setEText(R.id.city_name, settings.getString("locationCity",""));
		    	city_code=settings.getInt("city_code", 0);
		    }else{
		    	setEText(R.id.city_name,"北京");
	            saveSetting("locationCity", "北京");
	            saveSetting("city_code", 43);
	            city_code=43;
		    }
		    getStyles();//这里是banner--
            }
   }
  }
	/**推送通知开启设置***/
	if(settings.getBoolean("jpush_cache", false)){
		JPushInterface.resumePush(this);
	}else{
		JPushInterface.stopPush(this);
	}
  }

	/**
	 * Auto-login runs only when a user name is saved; the answer arrives in onPostExecute's
	 * PostLogin branch.
	 */
	public void login() {
		// 判断是否需要自动登录
		if (!TextUtils.isEmpty(settings.getString("userName", ""))) {
			new MyAsyncTask(this, PostLogin.class).execute(
					settings.getString("userName", ""),
					settings.getString("password", ""));
			
		} 
	}
	/**
	 * The answer sets the city name and city_code in onPostExecute, or the default 43 when the
	 * lookup fails.
	 */
	public void  getCity(){
			new MyAsyncTask(this, GetLocationCity.class).run();
	  }
	private void showApply(){
			UI.showDialog(this, getString(com.obnofen.common.R.string.app_name),
				  		getString(R.string.location_apply), getString(R.string.not_allow),
					   getString(R.string.allow), true, 11, null, 0);
	}
	
	@Override
	public void processDialogOK(int what, Object tag) {
		// Dialog 11 here stores location as not allowed, uses the default city, starts the load
		// and then asks about push with dialog 12.
		if(what==11){
			setEText(R.id.city_name, "北京");
		     saveSetting("location", false);
		     saveSetting("locationCity", "北京");
             saveSetting("city_code", 43);
             city_code=43;
             getStyles();
             UI.showDialog(this, getString(com.obnofen.common.R.string.app_name),
   				  		getString(R.string.push_apply), getString(R.string.not_allow),
   					   getString(R.string.allow), true, 12, null, 0);
		}else if(what==12) {
			// Push is turned off both in settings and in the running SDK.
			saveSetting("jpush_cache", false);
			JPushInterface.stopPush(this);
		}else if(what==13){
		   // Dialog 13 here keeps location off and falls back to the default city.
		   setEText(R.id.city_name, "北京");
		  saveSetting("locationCity", "北京");
          saveSetting("city_code", 43);
          city_code=43;
          getStyles();
		}
		// The dialog tag, cast to String, is handed to DownloadFile.
		if (what == MyBiz.DIALOG_NEW_VERSION) {
			new DownloadFile(this).execute((String) tag);
		}
	}
	
	@Override
	public void processDialogCancel(int id, Object tag) {
		super.processDialogCancel(id, tag);
		// The cancel side of dialog 11 allows location, starts a city lookup and the load, then
		// asks about push.
		if (id == 11) {
			saveSetting("location",true);
			 getCity();
			 getStyles();
	         UI.showDialog(this, getString(com.obnofen.common.R.string.app_name),
	   				  		getString(R.string.push_apply), getString(R.string.not_allow),
	   					   getString(R.string.allow), true, 12, null, 0);
		} else if (id == 12) {
			// Only the setting is stored here; the SDK is resumed in initView.
			saveSetting("jpush_cache", true);
		}else if(id==13){
			saveSetting("location", true);
			getCity();
			getStyles();
		 }
		
		// The forced-version dialog starts the download from its cancel side.
		if (id == MyBiz.DIALOG_FORCE_VERSION) {
			 new DownloadFile(this).execute((String) tag);
		}
	}

	/**
	 * Builds an intent for this app's settings page: the application-details action on API 9 and
	 * later, the ManageApplications screen below that.
	 */
	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_MAIN);
			localIntent.setClassName("com.android.settings",
					"com.android.settings.ManageApplications");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		return localIntent;
	}
	
	/**
	 * Start of the load chain: the category answer adds the cells and then calls getActivitys.
	 */
	public void getStyles(){
		 //加载九宫格banner
		 initStyleImageBanner();
		 GetStyleImageData();
	}
	private void initStyleImageBanner() {
		MyGridView gridview = (MyGridView) findViewById(R.id.style_cycle_viewpager);
		if (gridview != null)gridview.setGravity(Gravity.CENTER);
		MyData data = new MyData();
		// A new empty adapter each time, so cells from an earlier load are dropped before the new
		// rows are added.
		adapter=new MainGridAdapter(this, data); 
	    gridview.setAdapter(adapter);
	 }
		
	//获取九宫格数据
		public void GetStyleImageData() {
			new MyAsyncTask(this, GetMainPageCategory.class).run();
		}
		public void getActivitys(){
			   //banner图片
			 initImageBanner();
			 GetImageData();
		 }
		/**
		 * initCycle uses this reference, so it is looked up here before the banner request is
		 * sent.
		 */
		private void initImageBanner() {
			cycleViewPager = (CycleViewPager) getFragmentManager()
					.findFragmentById(com.obnofen.common.R.id.cycle_viewpager);
			   // 设置图片地址前缀
			C.baseImageUrl = "";
			cycleViewPager.setPicUrl("imageurl");  
		
		}
		public void GetImageData(){
			// Banner, feature and golf data depend on city_code, so the city must be settled
			// before this runs.
			new MyAsyncTask(this, GetMainPageActivity.class).run(city_code);
	   }		
		
	private void GetJianList(){
		/**精彩推荐**/
		   ListView woderful_list=(ListView) findViewById(R.id.wonder_list);
		   // The header row carries no data item, so onItemClick gets null for it and ignores the
		   // tap.
		   woderful_list.addHeaderView(View.inflate(this, R.layout.activity_main_top, null));
		   woderful_list.setOnItemClickListener(this);
		   MyData cmd = new MyData();
		   woderfulListAdapter= new WoderfulListAdapter(this, cmd);
		   woderfulListAdapter.isMain=true;
		   // The list starts empty; its first page is requested only at the end of the banner
		   // answer.
		   initList(woderful_list,  woderfulListAdapter, c, GetRecommendShopList.class);
		}
	
	@Override
	public void refreshData() {
		super.refreshData();
		 // Each page request sends the paging criteria and the current city.
		 new MyAsyncTask(this, GetRecommendShopList.class).run(c,city_code);
	}
	
	private void initSpecialChannel(MyData md) {
		// Taps on this grid reach onItemClick's special_grid case and open
		// ProducterSportsActivity.
		GridView specialGridView = (GridView) findViewById(R.id.special_grid);
		specialGridView.setOnItemClickListener(this);
		MainSpecialGridAdapter specialGridAdapter = new MainSpecialGridAdapter(this, md);
		specialGridView.setOnItemClickListener(this);
		specialGridView.setAdapter(specialGridAdapter);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onPostExecute(Class<?> operator, Result result) {
		// Login answers skip super.onPostExecute; every other operator goes through it first.
		if (operator == PostLogin.class) {
			if (result.code == RT.SUCCESS) {
				// On success the member is kept in the session, name and id are saved and the
				// unread count is fetched; code 0 shows a toast and other codes are ignored.
				BC.session.m = U.toObject((MyRow) result.obj, MemberInfo.class);
				saveSetting("userName", BC.session.m.LoginName);
				saveSetting("memberId", BC.session.m.ID);
				getUnReadMessageCount();
			} else if (result.code == 0)
				UI.showToast(this, com.obnofen.common.R.string.login_failed);
		} else {
			super.onPostExecute(operator, result);
			if (operator == GetLocationCity.class) {
				if (result.code == RT.SUCCESS) {
					MyRow r = (MyRow) result.obj;
					setEText(R.id.city_name, r.getString("name"));
					// The id must be numeric; Integer.parseInt throws NumberFormatException
					// otherwise.
					city_code = Integer.parseInt(r.getString("id"));
	                saveSetting("locationCity", "");
	                saveSetting("city_code", "");
				} else {
					// A failed lookup shows the default city without saving it.
					setEText(R.id.city_name, "北京");
					city_code=43;
				}
			}else if(operator==GetMainPageCategory.class) {
				if (result.code == RT.SUCCESS) {
					// The field is replaced so doWork's position lookup matches the rows added to
					// the grid.
					data=(MyData) result.obj;
					for(MyRow r2:data ){
						adapter.add(r2);
					}
			    } else
					UI.showToast(this, result.msg);
				   // The chain goes on to the banners even when the category request fails.
				   getActivitys();
			}else if(operator==GetMainPageActivity.class) {
				if (result.code == RT.SUCCESS) {
					 // The answer row holds three lists: banners, feature activities and golf
					 // venues.
					 MyData cycleData = (MyData) (((MyRow) result.obj).get("homepage"));
					 MyData specialData=(MyData) (((MyRow) result.obj).get("featureActivity"));
					 golfData=(MyData) (((MyRow) result.obj).get("golfActivity"));
					 initCycle(cycleData);
					 initSpecialChannel(specialData);
					 // The golf picture is full width and a third as high, e.g. 1080 by 360
					 // pixels.
					 LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(screen.getWidth(),screen.getWidth()/3);
					 findViewById(R.id.golf_ground_layout).setLayoutParams(params2);
					 // A city without a golf venue (an empty list) shows an empty golf picture.
					 MyRow golf = golfData.size() > 0 ? golfData.get(0) : new MyRow();
					 setEText(R.id.golf_name, golf.getString("name"));
					 setImage(R.id.golf_ground, golf.getString("imageurl"), R.drawable.default_club);
			        } else{
					 	UI.showToast(this, result.msg);
					 }
				    /**终于到数据请求的最后环节拉，这里是请求精彩推荐的数据**/
				    refreshData(true, GetRecommendShopList.class);
				 
			}else if(operator==GetRecommendShopList.class) {
				// Each page's rows are appended to the list; an empty answer hides the list
				// section.
				if (result.code == RT.SUCCESS) {
					show(R.id.main_top_layout);//精彩推荐分割线
					MyData rd=(MyData) result.obj;
				    if(rd.size()>0){
				    	show(R.id.jian_layout);
				    	for(MyRow rows:rd){
				    		woderfulListAdapter.add(rows);
				    	}
				    	woderfulListAdapter.notifyDataSetChanged();
			        }else{
			    	   hide(R.id.no_data);
			    	   hide(R.id.jian_layout);
			        }
			     }else{
			    	   UI.showToast(this, result.msg);
			     }
			}

		}
	}
	//初始化wheel和indicator
	private void initCycle(MyData cycleData){
	   // Only a single banner turns off autoplay, looping and swiping; null or larger data keeps
	   // them on.
	   if (cycleData != null && cycleData.size() == 1) {
			cycleViewPager.setWheel(false);
			cycleViewPager.setCycle(false);
			cycleViewPager.setScrollable(false);
		} else {
			cycleViewPager.setWheel(true);
			cycleViewPager.setCycle(true);
			cycleViewPager.setScrollable(true);
	}
	cycleViewPager.indicatorColor(R.drawable.icon_gray, R.drawable.icon_green);
	// This activity is the click listener, so banner taps arrive in onImageClick.
	cycleViewPager.setData(cycleData,this);
	cycleViewPager.setTime(5000);
	cycleViewPager.setIndicatorCenter();
}

	/**
	 * Dispatches clicks by view id: city picker, golf venue or a category cell.
	 */
	public void doWork(View v) {
		Intent i;
		Bundle b = new Bundle();
		MyRow r;
		switch (v.getId()) {
		case R.id.city_search_layout:
			i = new Intent(this, CityListActivity.class);
			// Request code 11 brings the chosen city back in onActivityResult.
			startActivityForResult(i, 11);  	
			break;
		case R.id.golf_ground_layout:
			// Nothing opens until the banner answer has filled golfData with at least one venue.
			if(golfData==null||golfData.size()==0) return;
			i=new Intent(this,ProducterSportsActivity.class);
			r=golfData.get(0);
			// The city code is written into the first golf row itself before it is passed on.
			r.put("cityCode",city_code);
			b.putSerializable("Row", r);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.type_click: //九宫格
			// The tag is the cell's position, set in MainGridAdapter.display; the last position
			// opens the recruit page and the rest the club list, e.g. with 9 categories tag 8 goes
			// to RecruitInfosActivity.
			r =data.get((Integer)v.getTag());
			if((Integer)v.getTag()==(data.size()-1)){
			    i=new Intent(this,RecruitInfosActivity.class);
				i.putExtra("TypeID",  r.getString("TypeID"));
			}else{
				i= new Intent(this, TrainClubActivity.class);
			    i.putExtra("TypeID", r.getString("TypeID"));
				i.putExtra("Name", r.getString("Name"));
				i.putExtra("city", getEText(R.id.city_name));
				i.putExtra("city_code", city_code);
			}
			startActivity(i);
		}
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11) {
			if (data != null) {
				String n = data.getStringExtra("city_name");
				// Long names are shortened for display: a 6-character name shows its first 4
				// characters and two dots, while the full name is saved.
				if(n.length()>4){
					setEText(R.id.city_name, n.substring(0, 4)+"..");//字数控制
				}else{
				setEText(R.id.city_name, n);
				}
				// city_code must arrive as a numeric string; parseInt throws otherwise.
				city_code=Integer.parseInt(data.getStringExtra("city_code"));
				// The banners' answer reloads the recommended list from page 1 (refreshData(true, ...)),
				// so the new city's list replaces the old one.
				GetImageData();
				if(woderfulListAdapter!=null) woderfulListAdapter.clear();
				c.PageIndex=1;
			    saveSetting("locationCity", n);
                saveSetting("city_code",city_code);
			}else{// 当用户没有选择城市信息时，即点击返回按钮
				// With no city chosen, both lists are emptied, the city is looked up again and the
				// load restarts.
				if(adapter!=null) adapter.clear();
				if(woderfulListAdapter!=null) woderfulListAdapter.clear();
				getCity();//获取当前城市
				getStyles();
			}
		} 
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Intent i = new Intent(this, SearchProductActivity.class);
			     // The search carries the typed text, city code and the city label as shown, which
			     // may be the shortened one.
			     i.putExtra("search", getEText(R.id.search));
			     i.putExtra("cityCode", city_code);
			     i.putExtra("city", getEText(R.id.city_name));
			    startActivity(i);
			// The box is cleared and true consumes the search action; other actions return false
			// for default handling.
			setEText(R.id.search, "");
			return true;
			}
		
		return false;
	}
	/**简介列表点击事件**/
	@Override
	public void onItemClick(AdapterView<?> adpView, View v, int pos, long id) {
		// Header rows have no item, so null comes back for them and the tap is ignored.
		MyRow r = (MyRow) adpView.getItemAtPosition(pos);
		if (r == null) {
			return;
		}
		// Lists other than the two handled ids open TrainClubActivity with the row.
		Intent i = new Intent(this, TrainClubActivity.class);
		Bundle b = new Bundle();
		switch (adpView.getId()) {
		case R.id.wonder_list:
			 i = new Intent(this, TrainClubDetailActivity.class);
			break;
		case R.id.special_grid:
			 i=new Intent(this,ProducterSportsActivity.class);
			break;
		}
		b.putSerializable("Row", r);
		i.putExtras(b);
		startActivity(i);
	}
	/***点击banner图跳转到详情页面***/
	@Override
	public void onImageClick(MyRow info, int position, View v) {
        // The banner row goes under the key row, lowercase, with from set to cycle, unlike the Row
        // key used by the lists.
        if(info!=null){
        	Intent i=new Intent(this,SportsDetailActivity.class);
        	Bundle b = new Bundle();
			b.putSerializable("row", info);
			i.putExtras(b);
			i.putExtra("from","cycle");
			startActivity(i);
        }
		
	}
}
