/*
 * Shows one information item, or the user agreement when the intent flag isRegist is set, in a
 * WebView above a list of its comments, and lets the user comment on it, collect it and share it.
 * Every server call goes through MyAsyncTask and comes back in onPostExecute, which branches on
 * the op class. Submit and collect clicks only record clickId in doWork and call biz.checkLogin,
 * and logined then sends the request for that clickId. The loaded item is kept in row, which
 * guards share, submit and collect, and its comment rows go into commentData and are shown once
 * the content loads. Viewed ids are added to the session-wide informationRead list, and an item
 * already in it gets a gray title and time.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.op.GetInformationInfoById;
import com.obnofen.device.op.GetUserProtocol;
import com.obnofen.device.op.PostApplyInfoComment;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCollectNews;
import com.obnofen.domain.BC;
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

/**
 * 
 * name：InformationDetailActivity.java
 * 资讯详情.
 */
public class InformationDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	// 评论的数据源
	private MyData commentData = new MyData();

	/**
	 * Created empty in onCreate and refilled by initCommentList; the refresh handler also clears
	 * it.
	 */
	private QuestionCommentAdapter quCoAdapter;
	private ListView list;
	private WebView wv;
	/**
	 * First row of the latest detail result; null until that result arrives, and every action that
	 * needs the item's ID returns early while it is null.
	 */
	private MyRow row;
	private CheckBox collect;
	// 单击的Id
	private int clickId;
	private String id;
	private boolean isRe = false;
	/**
	 * True when id was already in the session read list at creation; the title and time are then
	 * grayed once the detail arrives.
	 */
	private boolean hasRead = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail);

		setHeaderTitle(R.string.service);
		id = getIntent().getStringExtra("id");
		list = (ListView) findViewById(R.id.comment_list);
		// The top layout is a non-selectable header, so it scrolls with the comments and taps on
		// it do not reach onItemClick.
		list.addHeaderView(View.inflate(this, R.layout.information_detail_top,
				null), null, false);
		list.setOnItemClickListener(this);
		MyData data = new MyData();
		quCoAdapter = new QuestionCommentAdapter(this, data);
		collect = (CheckBox) findViewById(R.id.collect);
		// The star starts unchecked; onPostExecute applies the server's state only for a logged-in
		// user.
		setIsCollect(false);

		// 初始化webView
		initWebView();
		
		// Agreement mode hides sharing, collecting, title and comments, fetches the user protocol
		// instead of the item, and marks nothing as read.
		if (getIntent().getBooleanExtra("isRegist", false)) {
			setHeaderTitle(R.string.agreement);
			findViewById(R.id.share).setVisibility(View.INVISIBLE);
			findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
			hide(R.id.title_layout);
			hide(R.id.comment_layout);
			new MyAsyncTask(InformationDetailActivity.this,
					GetUserProtocol.class, true).run();
		} else {
			show(R.id.title_layout);
			initData();
			// 检测已读
			if (BC.session.informationRead.size() > 0) {
				// Linear scan for id; on a match hasRead is set and the id is not added again, so
				// this path adds each id to the session list at most once.
				for (int i = 0; i < BC.session.informationRead.size(); i++) {
					if (BC.session.informationRead.get(i).equals(id)) {
						hasRead = true;
						break;
					}
				}
			}
			if (!hasRead)
				BC.session.informationRead.add(id);
		}
		
		
		
		PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		// 刷新的操作
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(final PtrFrameLayout layout) {
				// 如果界面数据非空需要先清空adapter,避免数据重复加载
				if (quCoAdapter != null) {
					quCoAdapter.clear();
				}
				// The adapter is cleared first so the fresh comment list is not appended to the
				// old one.
				initData();
				// The refresh spinner closes after a fixed 1800 ms, whether or not the request has
				// finished.
				layout.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout arg0, View arg1,
					View arg2) {
				return PtrDefaultHandler.checkContentCanBePulledDown(arg0, arg1,
						arg2);
			}

		});
	}

	/**
	 * Handles button taps by view id; submit and collect only store clickId and ask for a login
	 * check, and their requests are sent from logined.
	 */
	public void doWork(View view) {
		clickId = view.getId();
		switch (view.getId()) {
		case R.id.submit:
			biz.checkLogin(111);
			break;
		case R.id.collect:
			biz.checkLogin(111);
			break;
		case R.id.share: {
			// Nothing can be shared before the detail row has loaded.
			if (row == null)
				break;
			String url = BC.SHARE_URL;
			if (TextUtils.isEmpty(row.getString("ShortContent"))) {
				((MyBiz) biz).shareShow(getEText(R.id.title),
						getEText(R.id.title), row.getString("ImgUrl"), url
								+ "Share/Information.aspx?id=" + id);
			} else
				((MyBiz) biz).shareShow(getEText(R.id.title),
						getIntent().getStringExtra("ShortContent"),
						row.getString("ImgUrl"), url
								+ "Share/Information.aspx?id=" + id);
			break;
		}
		case R.id.IsCoach: {
			// The tapped view's tag is an index into commentData, and that row gives the member
			// whose page opens.
			Intent i = new Intent(this, CoachDetailActivity.class);
			i.putExtra("coachID",
					commentData.get(((Integer) view.getTag())).getInt(
							"MemberID"));
			i.putExtra("shopId", 0);
			startActivity(i);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Sends the request for the button recorded in clickId. A CheckBox toggles before its click
	 * handler runs, so for collect a checked box means add and an unchecked one means cancel;
	 * onPostExecute then sets the star from the server's answer.
	 */
	@Override
	public void logined(int type) {
		super.logined(type);
		if (row == null)
			return;
		switch (clickId) {
		case R.id.submit: {
			// An empty comment is rejected locally without a request.
			if (getEText(R.id.comment).isEmpty()) {
				UI.showToast(this, "请输入评论内容!");
				return;
			}
			new MyAsyncTask(InformationDetailActivity.this,
					PostApplyInfoComment.class, true).run(row
					.getString("ID"), getEText(R.id.comment));
			break;
		}
		case R.id.collect: {
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();
			if (iscollect)
				new MyAsyncTask(this, PostCollectNews.class, true).run(
						row.getInt("ID"), row.getString("Title"));
			else
				new MyAsyncTask(this, PostCancelCollect.class, true).run(
						row.getInt("ID"), 4);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The answer arrives in onPostExecute under GetInformationInfoById.
	 */
	public void initData() {
		new MyAsyncTask(this, GetInformationInfoById.class, true).run(id);
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView边缘叠加显示
		// 显示水平滚动条
		wv.setHorizontalScrollBarEnabled(true);
		// 设置可以支持缩放
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// 设置滚动条内联
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());// 设置支持javascript弹出
	}

	/**
	 * 将HTML文本读入WebView中
	 * 
	 * @param desc
	 */
	public void loadContent(String desc) {
		// When the content is null or empty, nothing is loaded and the comment list is not rebuilt
		// either.
		if (desc == null || desc.equals(""))
			return;

		// Values starting with a web or file scheme are loaded as addresses; anything else is
		// treated as an HTML fragment.
		if (desc.startsWith("http://") || desc.startsWith("https://") || desc.startsWith("file:")) {
			wv.loadUrl(desc);// 加载指定路径的HTML文件
		} else {
			// The fragment is wrapped in a full page whose style rule caps image width at 100%, so
			// wide images fit the screen.
			try {
				// 加载指定编码的HTML字符串
				wv.loadDataWithBaseURL(null,
						"<html><head></head><body><font  size=\"3\">" + desc
								+ "<p align=\"center\">"
								+ "<strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>"
								+ "&nbsp;" + "</p></font></body></html>",
						"text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Comments appear only after the content, using the commentData that onPostExecute set
		// just before this call.
		initCommentList(commentData);
		wv.setVisibility(View.VISIBLE);
	}

	// 设置控件大小
	@JavascriptInterface
	public void resize(final float height) {
		// JavaScript bridge calls arrive off the UI thread, so the layout change is posted to it.
		// The height is scaled by screen density: 400 at density 2.0 gives 800 pixels, and the
		// width is set to the full screen width.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wv.setLayoutParams(new LinearLayout.LayoutParams(
						getResources().getDisplayMetrics().widthPixels,
						(int) (height * getResources().getDisplayMetrics().density)));
			}
		});
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostApplyInfoComment.class) {
			if (result.code == RT.SUCCESS) {
				setEText(R.id.comment, "");
				UI.showToast(this, R.string.comment_sucess);
				// A posted comment triggers a new fetch of the whole item, which rebuilds the
				// comment list.
				isRe = true;
				// 成功后重新请求数据
				new MyAsyncTask(InformationDetailActivity.this,
						GetInformationInfoById.class, true).run(id);
			} else
				UI.showToast(this, result.msg);
		} else if (op == PostCollectNews.class) {
			// On failure the star goes back to unchecked, undoing the user's toggle.
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				setIsCollect(true);
			} else {
				UI.showToast(this, result.msg);
				setIsCollect(false);
			}
		} else if (op == PostCancelCollect.class) {
			// On failure the star goes back to checked.
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, result.msg);
				setIsCollect(true);
			}
		} else if (op == GetInformationInfoById.class) {
			if (result.code == RT.SUCCESS) {
				MyData data = (MyData) result.obj;
				// An empty result leaves the page unchanged.
				if (data.size() > 0) {
					row = data.get(0);
					// 改变字体颜色
					if (hasRead) {
						setEColor(R.id.title, com.obnofen.common.R.color.gray);
						setEColor(R.id.put_time, com.obnofen.common.R.color.gray);
					}

					setEText(R.id.title, Html.fromHtml(row.getString("Title")));
					// CreateDate must have at least 16 characters; for the shape
					// yyyy-MM-ddTHH:mm:ss, characters 0 to 9 give the date and 11 to 15 give hours
					// and minutes, joined by a space.
					setEText(
							R.id.put_time,
							row.getString("CreateDate").substring(0, 10) + " "
									+ row.getString("CreateDate").substring(11,
											16));

					commentData = (MyData) row.get("CommentList");
					loadContent(row.getString("Content"));
					// Collect state is applied only for logged-in users; otherwise the star keeps
					// its current state.
					if (((MyBiz) biz).isLogin()) {
						if (row.getBoolean("IsCollect"))
							setIsCollect(true);
						else
							setIsCollect(false);
					}
				}
			} else
				UI.showToast(this, result.msg);
		} else if (op == GetUserProtocol.class) {
			if (result.code == RT.SUCCESS) {
				loadContent(result.obj.toString());
			} else
				UI.showToast(this, result.msg);
		}

	}

	/**
	 * Sets the star image and the checked state together so the two never disagree.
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
	 * 初始化评论列表
	 * 
	 */
	private void initCommentList(MyData data) {
		// Clears the adapter, refills it from data and sets it on the list again.
		if (quCoAdapter != null)
			quCoAdapter.clear();
		if (data.size() > 0) {
			for (MyRow r : data) {
				quCoAdapter.add(r);
			}
		} else {
			hide(R.id.no_data);
		}
		list.setAdapter(quCoAdapter);
		quCoAdapter.notifyDataSetChanged();
	}

	/**
	 * getItemAtPosition goes through the list's header-wrapping adapter, so position already
	 * counts the header row; only comments whose IsCoach flag is true open a coach page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// rowId为id，此时相当于position的作用
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		if (r.getBoolean("IsCoach")) {
			Intent i = new Intent(this, CoachDetailActivity.class);
			i.putExtra("coachID", r.getInt("MemberID"));
			i.putExtra("shopId", 0);
			startActivity(i);
		}
	}
}
