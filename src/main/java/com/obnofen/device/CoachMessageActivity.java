/*
 * Shows the coach's message comments in two tabs, not replied and replied, and lets the coach
 * answer a not-replied comment from an edit box. A radio group picks the tab: it sets isReply,
 * builds that tab's adapter, clears both adapters and starts a new GetMemCoachCommentByCoachId
 * fetch, with argument 0 for not replied and 1 for replied. onPostExecute appends the fetched rows
 * to the adapter of the current tab. pendingFetches and staleFetches together cause results of
 * fetches started before a tab switch to be dropped. showEdit has to run before a send, since it
 * sets the row that the reply posted by onEditorAction goes to; a successful reply switches back
 * to the not-replied tab and reloads it.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnofen.device.op.GetMemCoachCommentByCoachId;
import com.obnofen.device.op.GetOrderList;
import com.obnofen.device.op.MyCommentList;
import com.obnofen.device.op.PostReplyComment;
import com.obnofen.domain.Criteria;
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

public class CoachMessageActivity extends BaseActivity implements
		TextView.OnEditorActionListener {

	/**
	 * Criteria handed to initList; each tab switch replaces it with a fresh one.
	 */
	private Criteria c;
	private ListView listView;
	private HasReplyAdapter adapter;
	private WaitReplyAdapter waitAdapter;	//未回复适配器
	private MyData commentList = new MyData();
	/**
	 * The two radio button ids whose text colours setClickTextColor toggles.
	 */
	private int[] clickTextId;
	/**
	 * True while the not-replied tab is current. It picks the fetch argument and which adapter
	 * receives the rows.
	 */
	private boolean isReply = true;
	/**
	 * Row of the comment being answered, set by showEdit and read when the reply is sent.
	 */
	private MyRow itemrow;
	/**
	 * Count of GetMemCoachCommentByCoachId fetches started and not yet answered.
	 */
	private int pendingFetches;
	/**
	 * Number of upcoming fetch results to throw away. For example, a tab switch with 2 fetches in
	 * flight sets this to 2, and the switch's own fetch raises pendingFetches to 3. The first two
	 * results to arrive are dropped and the third is shown.
	 */
	private int staleFetches;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachmessage_list);
		setEText(R.id.header_title, getString(R.string.my_message));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		c = new Criteria();
		clickTextId = new int[] { R.id.not_reply, R.id.replied };

		RadioGroup rg = (RadioGroup) findViewById(R.id.reply_group);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setClickTextColor(checkedId, clickTextId);
				switch (checkedId) {
				case R.id.replied:
					c = new Criteria();
					hide(R.id.reply_content);
					adapter = new HasReplyAdapter(CoachMessageActivity.this, commentList);
					initList(listView, adapter, c, MyCommentList.class);
					isReply = false;
					break;
				case R.id.not_reply:
					c = new Criteria();
					waitAdapter = new WaitReplyAdapter(CoachMessageActivity.this, commentList);
					initList(listView, waitAdapter, c, MyCommentList.class);
					isReply = true;
					break;
				default:
					break;
				}
				// This must be taken before refreshData, so that only fetches already in flight
				// are counted as stale and not the one started below.
				staleFetches = pendingFetches;
				clearData();
				refreshData();
			}
		});
		waitAdapter = new WaitReplyAdapter(this, commentList);
		EditText replyEdit = (EditText) findViewById(R.id.reply_content);
		replyEdit.setOnEditorActionListener(this);
		initView();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Pull-to-refresh empties both adapters before fetching again.
				if(waitAdapter!=null) {	//为防多次累计数据，刷新时首先需要进行清空操作。
					waitAdapter.clear();
				}
				if(adapter!=null) {
					adapter.clear();
				}
				refreshData();
	            // The header is closed after a fixed 1800 ms, whether or not the fetch has
	            // finished by then.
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
				// A refresh may start only when the list is scrolled to its top and can be pulled
				// down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
						header);
			}
		});
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.reply_list);
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		initList(listView, waitAdapter, c, GetOrderList.class);
		refreshData();
	}
	public void clearData() {	//清空数据
		if(waitAdapter!=null) {
			waitAdapter.clear();
		}
		if(adapter!=null) {
			adapter.clear();
		}
	}
	public void refreshData() {
		super.refreshData();
		pendingFetches++;
		if(isReply) {	//未回复
			new MyAsyncTask(this, GetMemCoachCommentByCoachId.class).run(0);
		}else {		//已回复
			new MyAsyncTask(this, GetMemCoachCommentByCoachId.class).run(1);
		}
	}

	public void onPostExecute(Class<?> op, Result result) {
		if (op == GetMemCoachCommentByCoachId.class) {
			pendingFetches--;
			if (staleFetches > 0) {
				staleFetches--;
			} else if (result.code == RT.SUCCESS) {
				// Only the result of the latest fetch that is still wanted reaches this point.
				commentList = (MyData) result.obj;
				// An empty list shows the empty view; rows otherwise hide it and are added one at a
				// time to the adapter of the current tab.
				if (commentList.size() > 0 ) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : commentList) {
						if(isReply) {
							waitAdapter.add(row);
						}else {
							adapter.add(row);
						}
					}
				}else if ((isReply ? waitAdapter.getCount() : adapter.getCount()) == 0) {
					show(com.obnofen.common.R.id.emptyview);
				}
				if(isReply) {
					waitAdapter.notifyDataSetChanged();
				}else {
					adapter.notifyDataSetChanged();
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (op == PostReplyComment.class) {// 回复留言评论
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.reply_success);
				clearData();
				isReply=true;
				refreshData();
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// The base handling runs after the result has been applied.
		super.onPostExecute(op, result);
	}

	@SuppressLint("ResourceAsColor")
	public void setClickTextColor(int viewId, int[] otherIds) {
		// The checked id turns white and every other id gets the tab title colour. For example,
		// checking R.id.replied makes it white and R.id.not_reply tab_title.
		for (int i = 0; i < otherIds.length; i++) {
			if (viewId == otherIds[i]) {
				setEColor(viewId, com.obnofen.common.R.color.white);
			} else {
				setEColor(otherIds[i], R.color.tab_title);
			}
		}
	}
	public void showEdit(TextView v) {
		// The tapped view's tag must be an Integer index into the not-replied list; that row is the
		// one the reply goes to.
		itemrow = waitAdapter.getItem((Integer) v.getTag());
		show(R.id.reply_content);
		// The edit box takes focus before the soft keyboard is toggled, so typing goes into it.
		findViewById(R.id.reply_content).setFocusable(true);
		findViewById(R.id.reply_content).requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action is handled. With empty text a toast is shown and false is returned,
		// so the event is not consumed.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			if (TextUtils.isEmpty(getEText(R.id.reply_content))) {
				UI.showToast(this, "请输入回复内容");
			} else {
				// The reply carries the text and the "ID" of the row chosen in showEdit.
				new MyAsyncTask(this, PostReplyComment.class).run(getEText(R.id.reply_content), itemrow.getInt("ID"));
				setEText(R.id.reply_content, "");
				hide(R.id.reply_content);
				return true;
			}
		}
		return false;
	}
}
