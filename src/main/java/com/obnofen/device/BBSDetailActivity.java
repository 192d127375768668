/*
 * Shows one forum topic with its comments, and handles liking a comment, posting a comment,
 * collecting the topic and sharing it. onCreate reads the topic id from the intent and builds the
 * comment list with the topic layout as its header. It then starts two background ops, one for the
 * topic and one for the first comment page. Every request goes through MyAsyncTask, and
 * onPostExecute branches on the op class to update the views, the adapter or the collect checkbox.
 * Actions that need a login are recorded by doWork in clickId and position, and logined reads them
 * back and sends the matching request.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.op.GetCommentListToAPP;
import com.obnofen.device.op.GetTopicsToApp;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCancelPraise;
import com.obnofen.device.op.PostCollectTopics;
import com.obnofen.device.op.PostSaveCommentInfo;
import com.obnofen.device.op.PostSetPraiseComment;
import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.Map;

public class BBSDetailActivity extends BaseActivity implements
	AdapterView.OnItemClickListener {
	/**
	 * Assigned only in initWebView; loadContent draws into it.
	 */
	private WebView wv;
	private String title;
	/**
	 * Topic id taken from the "topId" extra. It keys the topic and comment requests, the comment
	 * post, collect and uncollect, and the share link.
	 */
	private String id;
	/**
	 * Replaced by each comment page that arrives, so onItemClick's size check looks only at the
	 * latest page, not at all rows in the adapter.
	 */
	public MyData data = new MyData();
	private int type = 0;
	/**
	 * Starts empty and is replaced when the topic loads. Until then "TopiceImg" is null, so the
	 * share button does nothing.
	 */
	public MyRow detailData = new MyRow();
	private CheckBox collect;
	private View praiseView;
	/**
	 * Paging criteria created in getList. refreshData sends its PageIndex and PageSize with the
	 * comment request.
	 */
	private Criteria c;
	public BBSCommentAdapter adapter;
	/**
	 * View id of the last login-gated click; logined switches on it.
	 */
	private int clickId;
	/**
	 * Adapter index of the comment whose like button was tapped, taken from the view tag.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbsdetail_activity);
		Intent intent = getIntent();
		id = intent.getStringExtra("topId");
		// Must run before refreshData, because it creates c; if the order were swapped, reading
		// c.PageIndex would throw a NullPointerException.
		getList();
		collect = (CheckBox) findViewById(R.id.collect);
		// Needs collect already looked up. The box starts unchecked and only initView can check
		// it, from the server's IsCollect.
		setIsCollect(false);
		getTopics();// 获取相关数据
		refreshData();
		 PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		 CustomPtrHeader header = new  CustomPtrHeader(this);
		 swipeRefreshLayout.setHeaderView(header);
		 swipeRefreshLayout.addPtrUIHandler(header);
		 swipeRefreshLayout.setPtrHandler(new PtrHandler() {
		 public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		 // Allows the pull only when the list content is scrolled to its top, so an ordinary
		 // scroll-up is not taken as a refresh.
		 return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		 }
		 public void onRefreshBegin(PtrFrameLayout frame) {
		 refreshData(true, GetCommentListToAPP.class);
		 // The indicator closes after a fixed 1800 ms, whether or not the comment request has
		 // finished.
		 frame.postDelayed(new Runnable() {
		 public void run() {
		 swipeRefreshLayout.refreshComplete();
		 }
		 }, 1800);
		 }
		 });
	}

	public void getList() {
		c = new Criteria();
		ListView lv = (ListView) findViewById(R.id.comment_list);
		// Passing false for isSelectable keeps taps on the topic header from reaching onItemClick.
		lv.addHeaderView(View.inflate(BBSDetailActivity.this,
				R.layout.bbsdetail_activity_top, null), null, false);

		lv.setOnItemClickListener(this);
		adapter = new BBSCommentAdapter(this, data);
		initList(lv, adapter, c, GetCommentListToAPP.class);
	}

	public void getTopics() {
		MyAsyncTask task = new MyAsyncTask(this, GetTopicsToApp.class, true);
		task.run(id);
	}

	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetCommentListToAPP.class,
				true);
		task.run(id, c.PageIndex, c.PageSize);
	}

	public void initView(MyRow row) {
		title = row.getString("Tittle");
		setHeaderTitle(title);
		// "Tittle" is the server's key as it stands, and detailData is read with the same key when
		// sharing.
		hide(R.id.praise);

		setEText(R.id.content, row.getString("Content"));
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.bbs_imgs_layout);
		// Clears the images from any earlier load, so reloading the topic does not stack
		// duplicates.
		imageLayout.removeAllViews();
		MyData topimgs = (MyData) row.get("TopiceImg");
		// The cast assumes "TopiceImg" holds a MyData list; each entry becomes one full-width
		// ImageView.
		if (topimgs.size() > 0) {
			for (MyRow img : topimgs) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The 10 px subtracted equals the 5 px left and right margins. For a 1080 px
				// screen, w = 1070 and 1070 × 0.75 = 802.5. DecimalFormat("0") rounds half-even,
				// so h = 802, a 4:3 box.
				int w = dm.widthPixels - 10;
				DecimalFormat df = new DecimalFormat("0");
				String hh = df.format(w * 0.75);
				Integer h = Integer.parseInt(hh);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						w, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 5, 5, 5);
				lp.width = w;
				lp.height = h;
				image.setLayoutParams(lp);
				setImage(image, img.getString("ImageUrl"), R.drawable.default_club);
				imageLayout.addView(image);
			}
		}
		// The author is a nested map under "CreateBy"; only its RealName is shown.
		MyRow ros = MyRow.fromMap((Map) row.get("CreateBy"));
		
		setEText(R.id.name, ros.getString("RealName"));
		setEText(R.id.msmNum, row.getString("CommentCount"));
		setEText(R.id.browseNum, row.getString("BrowseNum"));
		// 处理时间
		String date = row.getString("CreateDate").replace("T", " ");
		setEText(R.id.date, U.getDateString(date));
		// The collect state is only applied for a logged-in user; otherwise the box keeps the
		// unchecked state set in onCreate.
		if (((MyBiz) biz).isLogin()) {
			// 是否登录
			if (row.getBoolean("IsCollect")) {
				setIsCollect(true);
			} else {
				setIsCollect(false);
			}
		}
	}

	public void setIsCollect(boolean isTrue) {
		// The star drawable and the checked flag are always set together, so the look matches what
		// logined later reads from isChecked.
		if (isTrue) {
			collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
			collect.setChecked(true);
		} else {
			collect.setBackgroundResource(R.drawable.big_ratingbar_white);
			collect.setChecked(false);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {

		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);// 是否显示滚动条
		wv.getSettings().setSupportZoom(true); // 支持缩放
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.getBackground().setAlpha(255);
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());
	}

	public void loadContent(String content) {
		// Null or empty content returns early, so the web view and comment list keep their current
		// visibility.
		if (content == null || content.equals("")) {
			return;
		}
		try {
			// Wraps the fragment in a full HTML page. The max-width:100% rule shrinks wide images
			// to the web view's width.
			String bodyHTML = "<html><head></head><body><font color=\"#000000\" size=\"3\">"
					+ content
					+ "<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p></font></body></html>";
			// A null base URL means relative links in the content have no base to resolve against.
			wv.loadDataWithBaseURL(null, bodyHTML, "text/html", "utf-8", null);
			wv.setVisibility(View.VISIBLE);
			findViewById(R.id.comment_list).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void logined(int tag) {

		super.logined(tag);
		switch (clickId) {
		case R.id.praise_layout:
			// position was stored from the like button's tag in doWork.
			String topId = adapter.getItem(position).getString("ID");
			// A comment already liked gets a cancel request; any other gets a like request. The
			// return and the break end the method the same way.
			if (adapter.getItem(position).getBoolean("isPraise")) {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCancelPraise.class, true);
				task.run(topId);
				return;
			}
			MyAsyncTask task = new MyAsyncTask(this, PostSetPraiseComment.class,
					true);
			task.run(topId);
			break;
		case R.id.submit:

			String comment = getEText(R.id.comment);
			// Blank input only shows a toast; nothing is sent and the text box is left as it is.
			if (TextUtils.isEmpty(comment)) {
				UI.showToast(this, "请输入评论内容!");
				return;
			}
			MyAsyncTask task2 = new MyAsyncTask(this, PostSaveCommentInfo.class,
					true);
			task2.run("", id, comment);
			break;
		case R.id.collect:
			// The click has already toggled the checkbox, so checked means the user now wants to
			// collect, and unchecked means uncollect.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();// 判断复选框的真假
			if (iscollect) {
				// 调用收藏函数
				MyAsyncTask task3 = new MyAsyncTask(this, PostCollectTopics.class,
						true);
				task3.run(id, title);
			} else {
				// 调用取消收藏函数

				MyAsyncTask task1 = new MyAsyncTask(this, PostCancelCollect.class,
						true);
				task1.run(id, 7);
			}
			break;
		default:
			break;
		}
	}

	public void doWork(View v) {
		// Stored before the login check so that logined knows which action to carry out.
		clickId = v.getId();
		switch (clickId) {
		case R.id.praise_layout:
			// The tag holds this comment's index in the adapter, which logined reads back.
			position = (Integer) v.getTag();
			// Sets the same value already stored at the top of the method.
			clickId = v.getId();
			// Each of the three login-gated buttons only starts the check; the request itself is
			// sent from logined.
			biz.checkLogin(111);
			break;
		case R.id.submit:
			biz.checkLogin(111);
			break;
		case R.id.collect:
			biz.checkLogin(111);
			break;
		case R.id.share:
			// 处理分享
			String shareUrl = BC.SHARE_URL;
			// Before the topic has loaded, detailData has no "TopiceImg", so sharing is skipped.
			if (detailData.get("TopiceImg") == null) {
				break;
			}
			// The share picks its parts in two steps: the first image's URL if there is one, else
			// an empty image; the body is Content, or the title when Content is empty. Every
			// branch links to Share/Topics.aspx with this topic's id.
			if (((MyData) detailData.get("TopiceImg")).size() > 0) {
				if (TextUtils.isEmpty(detailData.getString("Content"))) {
					((MyBiz) biz).shareShow(detailData.getString("Tittle"),
							detailData.getString("Tittle"),
							((MyData) detailData.get("TopiceImg")).get(0)
									.getString("ImageUrl"), shareUrl
									+ "Share/Topics.aspx?id=" + id);
				} else {
					((MyBiz) biz).shareShow(detailData.getString("Tittle"),
							detailData.getString("Content"),
							((MyData) detailData.get("TopiceImg")).get(0)
									.getString("ImageUrl"), shareUrl
									+ "Share/Topics.aspx?id=" + id);
				}
			} else {

				if (TextUtils.isEmpty(detailData.getString("Content"))) {
					((MyBiz) biz).shareShow(detailData.getString("Tittle"),
							detailData.getString("Tittle"), "", shareUrl
									+ "Share/Topics.aspx?id=" + id);
				} else {

					((MyBiz) biz).shareShow(detailData.getString("Tittle"),
							detailData.getString("Content"), "", shareUrl
									+ "Share/Topics.aspx?id=" + id);
				}
			}
			break;
		// The tag holds an adapter index; the row's MemberID opens that member's coach page with
		// shopId 0.
		case R.id.IsCoach:
			// The tag holds the comment's index in the adapter.
			int i = (Integer) v.getTag();
			MyRow row = adapter.getItem(i);
			Intent intent = new Intent(this, CoachDetailActivity.class);
			intent.putExtra("coachID", row.getInt("MemberID"));
			intent.putExtra("shopId", 0);
			startActivity(intent);
			break;

		case R.id.reply:
			EditText et = (EditText) findViewById(R.id.comment);
			et.requestFocus();
			// Focuses the comment box and forces the soft keyboard open.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetCommentListToAPP.class) {
			if (result.code == RT.SUCCESS) {
				// Each page is appended to the adapter rather than replacing it; data itself keeps
				// only the page just received.
				data = (MyData) result.obj;
				if (data.size() > 0) {
					for (MyRow row : data) {
						adapter.add(row);
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty page hides the no_data view and skips notifyDataSetChanged.
					hide(R.id.no_data);
					return;
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostSaveCommentInfo.class) {
			if (result.code == RT.SUCCESS) {
				setEText(R.id.comment, "");
				// After a successful post, the box is cleared and the comment list is reloaded so
				// the new comment appears.
				refreshData(true, GetCommentListToAPP.class);
				UI.showToast(this, R.string.comment_sucess);
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostSetPraiseComment.class) {
			if (result.code == RT.SUCCESS) {
				// A like or unlike reloads the list so that the counts and isPraise flags come
				// from the server.
				refreshData(true, GetCommentListToAPP.class);
				UI.showToast(this, R.string.praise_succ);
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostCancelPraise.class) {
			if (result.code == RT.SUCCESS) {
				refreshData(true, GetCommentListToAPP.class);
				UI.showToast(this, R.string.cancel_praise_succ);
			} else {
				UI.showToast(this, result.msg);
			}

		} else if (op == PostCollectTopics.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, "收藏成功");
				// On failure the box is reset to its state before the tap, undoing the toggle made
				// by the click.
				setIsCollect(true);
			} else {
				UI.showToast(this, result.msg);
				setIsCollect(false);
			}
		} else if (op == PostCancelCollect.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, R.string.cancel_collect_fail);
				setIsCollect(true);
			}
		} else if (op == GetTopicsToApp.class) {
			if (result.code == RT.SUCCESS) {
				// Keeps the topic row for sharing and fills the header views from it.
				detailData = (MyRow) result.obj;
				initView(detailData);
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	public void doReply(View v) {
		int index = (Integer) v.getTag();

		// Focuses the comment box and opens the keyboard; the tag is read but the index does not
		// change where the reply goes.
		findViewById(R.id.comment).requestFocus();
		findViewById(R.id.comment).setFocusable(true);

		// 弹出键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (data.size() > 0) {
			MyRow row = (MyRow) parent.getItemAtPosition(position);
			// Only rows flagged IsCoach open a coach page; taps on other rows do nothing.
			if (row.getBoolean("IsCoach")) {
				Intent intent = new Intent(this, CoachDetailActivity.class);
				intent.putExtra("coachID", row.getInt("MemberID"));
				intent.putExtra("shopId", 0);
				startActivity(intent);
			}

		}
	}
}
