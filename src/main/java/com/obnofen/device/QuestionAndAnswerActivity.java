/*
 * Shows the list of common questions. getQuestions builds an empty adapter and starts the first
 * fetch. Every refresh clears the adapter, then calls GetCommonProblemByWhere with the search text
 * and appends the result rows one by one. Pull-to-refresh and returning from a question's detail
 * screen both rerun refreshData. The search button opens SearchActivity with from set to question.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetCommonProblemByWhere;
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

public class QuestionAndAnswerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private QuestionsAndAnswerAdapter adapter;
	private MyData data;
	/**
	 * Search text passed to the query. Nothing here changes it, so each fetch sends an empty
	 * string.
	 */
	private String search = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_and_answer);
		setHeaderTitle(R.string.question);
		getQuestions();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		// 自定义的HEADER
		CustomPtrHeader header = new CustomPtrHeader(QuestionAndAnswerActivity.this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData();
				// The spinner closes after a fixed 1800 ms, not when the fetch finishes.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
		});
	}

	private void getQuestions() {
		ListView list = (ListView) findViewById(R.id.question_list);
		MyData data = new MyData();
		adapter = new QuestionsAndAnswerAdapter(this, data);
		list.setOnItemClickListener(this);
		initList(list, adapter, GetCommonProblemByWhere.class);
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Clearing here means every fetch path starts from an empty list. The null check covers a
		// call made before getQuestions has created the adapter.
		if(adapter!=null)adapter.clear();
		MyAsyncTask task = new MyAsyncTask(this, GetCommonProblemByWhere.class);
		task.run(search);
	}

	@Override
	public void onPostExecute(Class<?> opClass, Result result) {
		super.onPostExecute(opClass, result);
		if (opClass == GetCommonProblemByWhere.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					for (MyRow row : data) {
						adapter.add(row);
					}
				} 
			} else {
				UI.showToast(this, result.msg);
			}
		} 
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.show_search:
			Intent i = new Intent(QuestionAndAnswerActivity.this, SearchActivity.class);
			i.putExtra("from", "question");
			startActivity(i);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent i = new Intent(QuestionAndAnswerActivity.this, QuestionDetailActivity.class);
		i.putExtra("id", row.getInt("ID"));
		// Request code 157 ties the detail screen's return to the refresh in onActivityResult.
		startActivityForResult(i, 157);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the detail screen refreshes the list, whatever the result code.
		if(requestCode==157){
			refreshData();
		}
	}

}
