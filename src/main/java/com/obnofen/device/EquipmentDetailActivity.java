/*
 * Shows one equipment item whose data is fetched in the background. On create it sizes the image
 * banner to 30% of screen height, sets up the comment list and starts GetEquipmentInfo with the id
 * from the intent. onPostExecute dispatches on the task class, and a successful fetch feeds
 * initView, which fills the two web views, the banner, the comment adapter, a one-row video list
 * and the collect checkbox. Commenting and collecting call biz.checkLogin with codes 112 and 1110,
 * and logined, given those codes, starts the matching post task. The id is also recorded in the
 * shared session list equipmentRead, which EquipmentListAdapter reads to gray out titles.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obnofen.device.op.GetEquipmentInfo;
import com.obnofen.device.op.PostApplyEquComment;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCollectEquipment;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;
import com.obnofen.view.CycleViewPager;
import com.obnofen.view.CycleViewPager.ImageCycleViewListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;

/**
 * One onItemClick serves both the comment list and the radio list, so it switches on the parent's
 * view id.
 */
public class EquipmentDetailActivity extends BaseActivity implements OnItemClickListener, ImageCycleViewListener {

	private WebView method;
	private WebView content;
	private QuestionCommentAdapter quCoAdapter;

	private CycleViewPager cycleViewPager;
	private RadioListAdapter radioAdapter;
	/**
	 * Set by initView from the row's "Comment" entry and indexed by doWork's IsCoach case, so it
	 * stays null until a fetch succeeds.
	 */
	private MyData commentData;
	/**
	 * Last successful equipment row; share and logined do nothing while it is null.
	 */
	private MyRow row;
	private View footer;
	/**
	 * String form of the int "id" extra; a missing extra gives "0".
	 */
	private String id;
	private CheckBox collect;// 收藏选项
	private boolean hasRead = false;
	private MyData radioData;// 电台列表的数据

	private ListView list;

	@SuppressLint("ResourceAsColor")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_detail);
		// Rounds 30% of the screen height to a whole number, e.g. 1281 * 0.3 = 384.3 gives "384"
		// and then 384.
		DecimalFormat df = new DecimalFormat("0");// 格式化为整数
		String num = df.format(screen.getHeight() * 0.3);// 返回的是String类型
		int height = Integer.parseInt(num);

		list = (ListView) findViewById(R.id.question_list);
		list.setOnItemClickListener(this);
		// The header is added before setAdapter, as older ListView versions require.
		list.addHeaderView(View.inflate(this, R.layout.activity_equipment_detail_top, null));
		quCoAdapter = new QuestionCommentAdapter(this, new MyData());
		list.setAdapter(quCoAdapter);

		collect = (CheckBox) findViewById(R.id.collect);
		// The checkbox starts unchecked and only changes once a logged-in fetch reports IsCollect.
		setIsCollect(false);
		// -1 is MATCH_PARENT, so the banner spans the full width at the computed height.
		findViewById(R.id.cycle_layout).setLayoutParams(new LayoutParams(-1, height));
		footer = getLayoutInflater().inflate(R.layout.list_empty_view, null);
		content = (WebView) findViewById(R.id.content);
		method = (WebView) findViewById(R.id.method);
		initWebView(content);
		initWebView(method);

		id = getIntent().getIntExtra("id", 0) + "";

		refreshData();

		// The id is appended only if it is not already in the session list, so repeated visits add
		// no duplicates.
		if (BC.session.equipmentRead.size() > 0) {
			for (int i = 0; i < BC.session.equipmentRead.size(); i++) {
				if (BC.session.equipmentRead.get(i).equals(id)) {
					hasRead = true;
					break;
				}
			}
		}
		if (!hasRead) {
			BC.session.equipmentRead.add(id);
		}
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		// 下拉刷新的disableWhenHorizontalMove设为True后Viewpager就不会跟着滑动了
		swipeRefreshLayout.disableWhenHorizontalMove(true);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		// A pull clears both adapters and fetches again, while refreshComplete fires after a fixed
		// 1800 ms whether or not the fetch has returned.
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				if (radioAdapter != null)
					radioAdapter.clear();
				if (quCoAdapter != null)
					quCoAdapter.clear();
				refreshData();
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);

			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				// Lets the pull start only when the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(WebView wv) {
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView外侧覆盖显示
		wv.setHorizontalScrollBarEnabled(true);// 水平滚动条显示
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetEquipmentInfo.class).run(id);
	}

	/**
	 * Fills the screen from a fetched row using the keys Name, Description, OperationalRemark,
	 * Images, Comment, VideoUrl and IsCollect.
	 */
	private void initView(MyRow row) {
		setHeaderTitle(row.getString("Name"));
		// With an empty Description the title is hidden and the content web view is never loaded.
		if (!row.getString("Description").isEmpty()) {
			setEText(R.id.title, row.getString("Name") + getString(R.string.indroduce));
			loadContent(row.getString("Description"), content);
		} else {
			hide(R.id.title);
		}
		if (!TextUtils.isEmpty(row.getString("OperationalRemark")))
			loadContent(row.getString("OperationalRemark"), method);
		else
			hide(R.id.method_show);

		initImageBanner((MyData) row.get("Images"));

		// 评论列表初始化
		commentData = (MyData) row.get("Comment");
		// Shows the count in brackets, e.g. three comments give "(3)".
		setEText(R.id.comment_count, "(" + commentData.size() + ")");
		if (commentData.size() == 0)
			hide(R.id.comment_layout);
		else {
			show(R.id.comment_layout);
			// Clears the old rows first so that a refetch does not duplicate comments, then
			// notifies once after all rows are added.
			if (quCoAdapter != null)
				quCoAdapter.clear();
			for (MyRow ro : commentData)
				quCoAdapter.add(ro);
			quCoAdapter.notifyDataSetChanged();
		}

		// The video URL becomes a single-row list with an empty Image, so the radio list here
		// holds exactly one entry.
		if (!row.getString("VideoUrl").isEmpty()) {
			show(R.id.radio_show);
			radioData = new MyData();
			MyRow r = new MyRow();
			r.put("Image", "");
			r.put("Name", row.getString("Name"));
			r.put("url", row.getString("VideoUrl"));
			radioData.add(r);
			getRadios(radioData);

		}
		// Collect state is synced only when logged in; otherwise the checkbox keeps its earlier
		// state.
		if (((MyBiz) biz).isLogin()) {
			if (row.getBoolean("IsCollect"))
				setIsCollect(true);
			else
				setIsCollect(false);
		}
	}

	public void loadContent(String desc, WebView wv) {
		if (desc == null || desc.equals(""))
			return;
		if (desc.startsWith("http://") || desc.startsWith("https://") || desc.startsWith("file:")) {
			wv.loadUrl(desc);
		} else {
			try {
				wv.loadDataWithBaseURL(null, "<html><head></head><body>" + "<font  size=\"3\">" + desc
						+ "<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p>" + "</font>" + "</body></html>",
						"text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		wv.setVisibility(View.VISIBLE);
	}

	/**
	 * 根据收藏状态切换收藏按钮的图标和选中状态
	 */
	public void setIsCollect(boolean isCollect) {
		if (isCollect) {
			collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
			collect.setChecked(true);
		} else {
			collect.setBackgroundResource(R.drawable.big_ratingbar_white);
			collect.setChecked(false);
		}
	}

	/**
	 * Sums each item's height, measured with unspecified specs, adds one divider between each pair
	 * of items and then adds the last item's height once more. For example, three 100 px items
	 * with 2 px dividers give 300 + 4 + 100 = 404.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null)
			return;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int totalHeight = 0;
		int listItemheight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			listItemheight = listItem.getMeasuredHeight();
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + listItemheight;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

	}

	/**
	 * No images collapses the banner to height 0. Setting C.baseImageUrl to "" changes a value
	 * shared through C, and the pager reads each image URL from the ImagePath key.
	 */
	private void initImageBanner(MyData data) {
		if (data.size() == 0) {
			findViewById(R.id.cycle_layout).setLayoutParams(new LayoutParams(-1, 0));
			return;
		} else {
			cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(com.obnofen.common.R.id.cycle_viewpager);
			C.baseImageUrl = "";
			cycleViewPager.setPicUrl("ImagePath");
			// A single image turns off wheel, cycle and swiping; two or more images turn all three
			// on.
			if (data.size() == 1) {
				cycleViewPager.setWheel(false);
				cycleViewPager.setCycle(false);
				cycleViewPager.setScrollable(false);
			} else {
				cycleViewPager.setWheel(true);
				cycleViewPager.setCycle(true);
				cycleViewPager.setScrollable(true);
			}
			cycleViewPager.setData(data, this);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * An empty list shows the no-video view; otherwise the radio list is shown and sized to fit
	 * all its rows.
	 */
	private void getRadios(MyData data) {
		if (data.size() == 0) {
			show(R.id.no_vedio_data);
		} else {
			show(R.id.radio_list);
			ListView radiolist = (ListView) findViewById(R.id.radio_list);
			radioAdapter = new RadioListAdapter(this, data);
			if (data.size() == 0)
				hide(R.id.more_radio);
			radiolist.setOnItemClickListener(this);
			radiolist.setAdapter(radioAdapter);
			UI.setListViewHeightBasedOnChildren(radiolist);
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Class<?> opClass, Result taskResult) {
		if (opClass == GetEquipmentInfo.class) {
			if (taskResult.code == RT.SUCCESS) {
				row = (MyRow) taskResult.obj;
				if (row != null)
					initView(row);
				else
					hide(R.id.equipment_top_layout);
			} else {
				UI.showToast(this, taskResult.msg);
			}
		} else if (opClass == PostApplyEquComment.class) {
			if (taskResult.code == RT.SUCCESS) {
				setEText(R.id.comment, "");
				UI.showToast(this, R.string.comment_sucess);
				new MyAsyncTask(this, GetEquipmentInfo.class).run(id);
			} else {
				UI.showToast(this, taskResult.msg);
			}
		} else if (opClass == PostCollectEquipment.class) {
			// The checkbox has already toggled on tap, so a failed collect resets it to unchecked
			// and a failed cancel resets it to checked.
			if (taskResult.code == RT.SUCCESS) {
				UI.showToast(this, taskResult.msg);
				setIsCollect(true);
			} else {
				UI.showToast(this, taskResult.msg);
				setIsCollect(false);
			}
		} else if (opClass == PostCancelCollect.class) {
			if (taskResult.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, R.string.cancel_collect_fail);
				setIsCollect(true);
			}
		}
	}

	/**
	 * Submit and collect only pass a login code to biz.checkLogin; the real request is started in
	 * logined.
	 */
	public void doWork(View view) {
		switch (view.getId()) {

		case R.id.submit:
			biz.checkLogin(112);
			break;
		case R.id.collect:
			biz.checkLogin(1110);
			break;
		case R.id.share:
			if (row == null)
				break;
			// Shares BC.SHARE_URL + "Share/Equipment.aspx?id=" + id. An empty Description falls
			// back to Name as the text, and the image is the first ImagePath, or "" when there are
			// no images.
			String url = BC.SHARE_URL;
			if (((MyData) row.get("Images")).size() > 0) {
				if (TextUtils.isEmpty(row.getString("Description")))
					((MyBiz) biz).shareShow(row.getString("Name"), row.getString("Name"), ((MyData) row.get("Images")).get(0).getString("ImagePath"), url
							+ "Share/Equipment.aspx?id=" + id);
				else
					((MyBiz) biz).shareShow(row.getString("Name"), row.getString("Description"), ((MyData) row.get("Images")).get(0).getString("ImagePath"), url
							+ "Share/Equipment.aspx?id=" + id);
			} else {
				if (TextUtils.isEmpty(row.getString("Description")))
					((MyBiz) biz).shareShow(row.getString("Name"), row.getString("Name"), "", url + "Share/Equipment.aspx?id=" + id);
				else
					((MyBiz) biz).shareShow(row.getString("Name"), row.getString("Description"), "", url + "Share/Equipment.aspx?id=" + id);
			}
			break;
		// The IsCoach view's tag must hold the comment's index in commentData as an Integer.
		case R.id.IsCoach:
			Intent i = new Intent(EquipmentDetailActivity.this, CoachDetailActivity.class);
			i.putExtra("coachID", commentData.get((int) view.getTag()).getInt("MemberID"));
			i.putExtra("shopId", 0);
			startActivity(i);
			break;
		}
	}

	@Override
	public void logined(int type) {
		super.logined(type);
		if (row == null)
			return;
		// Code 112 submits the comment; any other code takes the collect branch.
		if (type == 112) {// 提交评论
			if (getEText(R.id.comment).isEmpty())
				UI.showToast(this, "请输入评论内容!");
			else
				new MyAsyncTask(this, PostApplyEquComment.class, true).run(row.getInt("ID"), getEText(R.id.comment));
		} else {// 收藏
			// Reads the checkbox after the tap has toggled it: checked means collect, unchecked
			// means cancel.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect)).isChecked();
			// 判断选中状态，然后跳往对应的接口
			if (iscollect)
				new MyAsyncTask(this, PostCollectEquipment.class, true).run(row.getInt("ID"), row.getString("Name"));
			else
				new MyAsyncTask(this, PostCancelCollect.class, true).run(row.getInt("ID"), 6);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final MyRow r = (MyRow) parent.getItemAtPosition(position);
		switch (parent.getId()) {
		case R.id.question_list:

			if (r != null && r.getBoolean("IsCoach")) {
				Intent i = new Intent(EquipmentDetailActivity.this, CoachDetailActivity.class);
				i.putExtra("coachID", r.getInt("MemberID"));
				i.putExtra("shopId", 0);
				startActivity(i);
			}

			break;
		// Hands the tapped video row to PlayRadioActivity as a serializable extra, with an empty
		// "from".
		case R.id.radio_list:
			Intent intent = new Intent(EquipmentDetailActivity.this, PlayRadioActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Row", r);
			intent.putExtras(bundle);
			intent.putExtra("from", "");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Banner image taps are ignored.
	 */
	@Override
	public void onImageClick(MyRow info, int postion, View imageView) {

	}

}
