/*
 * Shows one fitness knowledge entry, whose numeric ID comes from the intent extra "id".
 * `refreshData` fetches the entry, and the result handler sets the title, fills up to three
 * WebViews, lists its comments and applies the favourite state. The ID is also recorded once in
 * `BC.session.knowledgeRead`. Commenting and favouriting first go through `biz.checkLogin` with
 * codes 112 and 1110. `logined` then posts the comment, or the collect or cancel request,
 * depending on the code and the checkbox state. A successful comment fetches the entry again so
 * the new comment appears.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obnofen.device.op.GetFitnessKnowledgeById;
import com.obnofen.device.op.PostApplyKnowComment;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCollectKnowledge;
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

public class KnowledgeDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private WebView content;
	private WebView trian_content;
	private WebView diet_content;
	private CheckBox collect;
	private RadioListAdapter radioAdapter;
	private MyRow row;
	private View footer;
	private MyData radioData;
	private QuestionCommentAdapter quCoAdapter;
	private ListView qslist;
	private String id;
	private boolean isRe = false;
	private MyData commentData;
	/**
	 * True when this entry's ID was already in the session's read list at creation.
	 */
	private boolean hasRead = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);
		show(R.id.share);
		show(R.id.collect_layout);
		qslist = (ListView) findViewById(R.id.question_list);
		// The detail layout becomes a non-selectable list header, so the text and the comments
		// scroll as one list.
		qslist.addHeaderView(View.inflate(this,
				R.layout.activity_knowledge_detail_top, null), null, false);
		qslist.setOnItemClickListener(this);
		qslist.clearChildFocus(qslist.getChildAt(0));
		MyData data = new MyData();
		quCoAdapter = new QuestionCommentAdapter(this, data);
		qslist.setAdapter(quCoAdapter);
		collect = (CheckBox) findViewById(R.id.collect);
		// The star starts unset and is only changed from the server's "IsCollect" once a logged-in
		// load completes.
		setIsCollect(false);
		footer = getLayoutInflater().inflate(R.layout.list_empty_view, null);
		content = (WebView) findViewById(R.id.content);
		trian_content = (WebView) findViewById(R.id.trian_content);
		diet_content = (WebView) findViewById(R.id.diet_content);
		initWebView(content);
		initWebView(trian_content);
		initWebView(diet_content);
		// A missing extra yields 0, so "0" is requested.
		id = getIntent().getIntExtra("id", 0) + "";
		refreshData();
		// Linear scan by string equality; adding only when absent means this screen adds each ID
		// at most once.
		if(BC.session.knowledgeRead.size()>0){
			for (int i = 0; i < BC.session.knowledgeRead.size(); i++) {
				if (BC.session.knowledgeRead.get(i).equals(id)) {
					hasRead = true;
					break;
				}
			}
		}
		
		if (!hasRead)
			BC.session.knowledgeRead.add(id);
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);

		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Comments are cleared so that the refetched entry rebuilds them rather than
				// appending duplicates.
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
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,
					final View content, final View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(WebView web) {
		web.getSettings().setJavaScriptEnabled(true);
		web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setHorizontalScrollBarEnabled(true);
		web.getSettings().setSupportZoom(true);
		web.setBackgroundColor(Color.parseColor("#FFFFFF"));
		web.setHorizontalScrollbarOverlay(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.setWebChromeClient(new WebChromeClient());
	}

	
	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetFitnessKnowledgeById.class).run(id);
	}

	/**
	 * The synopsis is always passed to `loadContent`. The fitness and diet sections are hidden
	 * when their strings are empty. The favourite state is only overwritten for a logged-in user;
	 * otherwise the checkbox keeps its current state.
	 */
	private void initView(MyRow row) {
		setHeaderTitle(row.getString("Name"));
		loadContent(row.getString("Synopsis"), content);
		if(!row.getString("ProposedFitness").isEmpty()){
			show(R.id.suggests_train);
			loadContent(row.getString("ProposedFitness"), trian_content);
		}else{
			hide(R.id.suggests_train);	
		}
		if(!row.getString("ProposedDine").isEmpty()){
			show(R.id.suggest_diet);
			loadContent(row.getString("ProposedDine"), diet_content);
		}else{
			hide(R.id.suggest_diet);	
		}
		commentData = (MyData) row.get("Fitness_KnowComment");
		getQuestions(commentData);
		if (((MyBiz) biz).isLogin()) {
			if (row.getBoolean("IsCollect")) {
				setIsCollect(true);
			} else {
				setIsCollect(false);
			}
		}
	}

	/**
	 * Strings starting with an http, https or file scheme are loaded as URLs. Any other text is
	 * wrapped in an HTML page whose style caps images at the view width, and is loaded with no
	 * base URL. A null or empty string leaves the view and its visibility unchanged.
	 */
	public void loadContent(String desc, WebView content) {
		if (desc != null && !desc.equals("")) {
			if (desc.startsWith("http://") || desc.startsWith("https://") || desc.startsWith("file:")) {
				content.loadUrl(desc);
			} else {
				try {
					StringBuilder builder = new StringBuilder();
					builder.append("<html><head></head><body>");
					builder.append("<font  size=\"3\">");
					builder.append(desc + "");
					builder.append("<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p>");
					builder.append("</font></body></html>");
					content.loadDataWithBaseURL(null, builder.toString(),
							"text/html", "utf-8", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps the star drawable and the checked state in step, because `logined` reads the checked
	 * state.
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
	 * With rows, the list height is set from its children so that it lays out fully inside the
	 * scrolling page.
	 */
	private void getRadios(MyData data) {
		if (data.size() == 0) {
			show(R.id.no_vedio_data);
		} else {
			show(R.id.radio_list);
			ListView radiolist = (ListView) findViewById(R.id.radio_list);
			radiolist.setOnItemClickListener(this);
			radioAdapter = new RadioListAdapter(this, data);
			radiolist.setAdapter(radioAdapter);
			UI.setListViewHeightBasedOnChildren(radiolist);
		}
	}

	private void getQuestions(MyData data) {
		// The count is shown in parentheses, e.g. "(3)" for three comments.
		setEText(R.id.comment_count, "(" + data.size() + ")");
		if (data.size() == 0) {
			hide(R.id.comment_layout);
			hide(R.id.no_data);
		} else {
			show(R.id.comment_layout);
			show(R.id.question_list);
			if (quCoAdapter != null)
				quCoAdapter.clear();
			for (MyRow ro : data) {
				quCoAdapter.add(ro);
			}
			quCoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetFitnessKnowledgeById.class) {
			if (result.code == RT.SUCCESS) {
				row = (MyRow) result.obj;
				if (row != null) {
					show(R.id.knowledge_top_layout);
					initView(row);
				} else {
					hide(R.id.knowledge_top_layout);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostApplyKnowComment.class) {
			if (result.code == RT.SUCCESS) {
				setEText(R.id.comment, "");
				UI.showToast(this, R.string.comment_sucess);
				isRe = true;
				// Refetching the entry brings back the comment list including the new comment.
				new MyAsyncTask(this, GetFitnessKnowledgeById.class).run(id);
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostCollectKnowledge.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				setIsCollect(true);
			} else {
				UI.showToast(this, result.msg);
				// On failure the star is reset to the state the request tried to leave.
				setIsCollect(false);
			}
		} else if (op == PostCancelCollect.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, result.msg);
				setIsCollect(true);
			}
		}
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.collect:
			collect();
			break;
		case R.id.share:
			share();
			break;
		case R.id.IsCoach: {
			Intent i = new Intent(this, CoachDetailActivity.class);
			// The clicked view's tag holds the index of the comment in `commentData`.
			i.putExtra("coachID",
					commentData.get((Integer) v.getTag()).getInt("MemberID"));
			i.putExtra("shopId", 0);
			startActivity(i);

			break;
		}
		}
	}

	private void share() {
		// Sharing needs the loaded entry. When the synopsis is empty the name is used as the
		// description, and the link is `SHARE_URL` followed by the share page path and this ID.
		if (row == null)
			return;
		String url = BC.SHARE_URL;
		if (TextUtils.isEmpty(row.getString("Synopsis"))) {
			((MyBiz) biz).shareShow(row.getString("Name"),
					row.getString("Name"), "", url
							+ "Share/FitnessKnowledge.aspx?id=" + id);
		} else {
			((MyBiz) biz).shareShow(row.getString("Name"),
					row.getString("Synopsis"), "", url
							+ "Share/FitnessKnowledge.aspx?id=" + id);
		}
	}

	private void collect() {
		// Code 1110 routes the login callback to the favourite branch of `logined`.
		biz.checkLogin(1110);
	}

	private void submit() {
		// Code 112 routes the login callback to the comment branch of `logined`.
		biz.checkLogin(112);
	}

	@Override
	public void logined(int code) {
		super.logined(code);
		// Before the entry has loaded, any code other than 112 flips the checkbox back, undoing
		// the state change of the click, and nothing is posted.
		if (row == null) {
			if (code != 112)
				setIsCollect(!collect.isChecked());
			return;
		}
		if (code == 112) {
			if (getEText(R.id.comment).isEmpty()) {
				UI.showToast(this, "请输入评论内容!");
			} else {
				new MyAsyncTask(this, PostApplyKnowComment.class, true).run(row
						.getInt("ID"), getEText(R.id.comment));
			}
		} else {
			// The click has already toggled the checkbox, so checked means add to favourites and
			// unchecked means cancel.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();
			if (iscollect) {
				new MyAsyncTask(this, PostCollectKnowledge.class, true).run(row
						.getInt("ID"), row.getString("Name"));
			} else {
				new MyAsyncTask(this, PostCancelCollect.class, true).run(row
						.getInt("ID"), 5);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		switch (parent.getId()) {
		case R.id.question_list:
			// Only comments marked as coach comments open the coach's detail screen; other rows do
			// nothing.
			if (r.getBoolean("IsCoach")) {
				Intent i = new Intent(this, CoachDetailActivity.class);
				i.putExtra("coachID", r.getInt("MemberID"));
				i.putExtra("shopId", 0);
				startActivity(i);
			}
			break;
		case R.id.radio_list: {
			Intent i = new Intent(this, PlayRadioActivity.class);
			Bundle b = new Bundle();
			// The whole row is handed to the player as a serializable extra under "Row".
			b.putSerializable("Row", r);
			i.putExtras(b);
			i.putExtra("from", "");
			startActivity(i);
			break;
		}
		}
	}
}
