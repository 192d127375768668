/*
 * Runs one of three searches, picked by the "from" intent extra: "konwledge" for fitness
 * knowledge, "equipment" for equipment, and any other value for common problems. Only the adapter
 * for the chosen mode is created, and the other two stay null. A search action stores the typed
 * text, clears the adapter and starts the matching op. Pull-to-refresh clears the list and reruns
 * the op with the same text. onPostExecute appends the returned rows, and tapping a row opens the
 * matching detail screen with the row's ID.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetCommonProblemByWhere;
import com.obnofen.device.op.GetEquipmentList;
import com.obnofen.device.op.GetEquipmentSearch;
import com.obnofen.device.op.GetFitnessKnowledgeByName;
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

public class SearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	/**
	 * At most one of these three adapters is non-null, so null checks elsewhere stand in for the
	 * mode test.
	 */
	private KnowledgeRightListAdapter knowAdapter;
	private EquipmentListAdapter adapter;
	private QuestionsAndAnswerAdapter qsadapter;
	/**
	 * Stays null until the first search action, so a pull-to-refresh before then runs the op with
	 * a null search text.
	 */
	private String searchText;
	/**
	 * Holds the rows of the most recent response; the locals named data in onCreate shadow it.
	 */
	private MyData data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		EditText searchEt = (EditText) findViewById(R.id.search);
		searchEt.setOnEditorActionListener(this);
		ListView lv = (ListView) findViewById(R.id.function_list);
		lv.setOnItemClickListener(this);
		// The "from" extra must be present, since getStringExtra returns null otherwise and equals
		// would throw here and in every later mode test.
		if (getIntent().getStringExtra("from").equals("konwledge")) {
			MyData data = new MyData();
			knowAdapter = new KnowledgeRightListAdapter(this, data);
			addEmptyView(lv);
			hide(com.obnofen.common.R.id.emptyview);
			initList(lv, knowAdapter, GetFitnessKnowledgeByName.class);
			
		} else if (getIntent().getStringExtra("from").equals("equipment")) {
			MyData data = new MyData();
			adapter = new EquipmentListAdapter(this, data);
			addEmptyView(lv);
			hide(com.obnofen.common.R.id.emptyview);
			// The equipment list is set up with GetEquipmentList, while searches and onPostExecute
			// use GetEquipmentSearch.
			initList(lv, adapter, GetEquipmentList.class);
		} else {
			MyData data = new MyData();
			qsadapter = new QuestionsAndAnswerAdapter(this, data);
			addEmptyView(lv);
			hide(com.obnofen.common.R.id.emptyview);
			initList(lv, qsadapter, GetCommonProblemByWhere.class);
		}
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout
				.setPtrHandler(new PtrHandler() {

					@Override
					public void onRefreshBegin(final PtrFrameLayout frame) {
						// Adapters are cleared before reloading because onPostExecute appends rows
						// and never replaces them.
						if (knowAdapter != null) {
							knowAdapter.clear();
						}
						if (adapter != null) {
							adapter.clear();
						}
						if (qsadapter != null) {
							qsadapter.clear();
						}
						refreshData();
						// The header closes after a fixed 1.8 s, whether or not the request has
						// returned.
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
						// Refresh starts only when the list content cannot scroll further up, so a
						// pull mid-list scrolls instead.
						return PtrDefaultHandler
								.checkContentCanBePulledDown(frame, content,
										header);
					}
				});

	}


	@Override
	public void refreshData() {
		super.refreshData();
		if (getIntent().getStringExtra("from").equals("konwledge")) {
			new MyAsyncTask(this, GetFitnessKnowledgeByName.class)
					.run(searchText);
		} else if (getIntent().getStringExtra("from").equals("equipment")) {
			new MyAsyncTask(this, GetEquipmentSearch.class).run(searchText);
		} else {
			new MyAsyncTask(this, GetCommonProblemByWhere.class)
					.run(searchText);
		}
	}

	@Override
	public void onPostExecute(Class<?> c, Result result) {
		super.onPostExecute(c, result);
		// Each branch follows the same rule: rows are appended and the adapter notified; an empty
		// or failed response shows the empty view and leaves any earlier rows in place.
		if (c == GetEquipmentSearch.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : data) {
						adapter.add(row);
					}
					adapter.notifyDataSetChanged();
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (c == GetFitnessKnowledgeByName.class) {
			if (result.code == RT.SUCCESS) {

				data = (MyData) result.obj;
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : data) {
						knowAdapter.add(row);
					}
					knowAdapter.notifyDataSetChanged();
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (c == GetCommonProblemByWhere.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : data) {
						qsadapter.add(row);
					}
					qsadapter.notifyDataSetChanged();
				} else {
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail class is chosen by the same "from" test, and the row's integer "ID" goes in
		// the "id" extra.
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent intent = null;
		if (getIntent().getStringExtra("from").equals("konwledge")) {
			intent = new Intent(SearchActivity.this,KnowledgeDetailActivity.class);
		} else if (getIntent().getStringExtra("from").equals("equipment")) {
			intent = new Intent(SearchActivity.this,
					EquipmentDetailActivity.class);
		} else {
			intent = new Intent(SearchActivity.this,
					QuestionDetailActivity.class);
		}
		intent.putExtra("id", row.getInt("ID"));
		startActivity(intent);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled and consumed; other actions return false so
		// the default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchText = getEText(R.id.search);
			// The field is cleared right after reading, so the query lives on only in searchText
			// for later refreshes.
			setEText(R.id.search, "");
			if (getIntent().getStringExtra("from").equals("konwledge")) {
				if(knowAdapter !=null){
					knowAdapter.clear();
				}
				refreshData(true, GetFitnessKnowledgeByName.class);
			} else if (getIntent().getStringExtra("from").equals("equipment")) {
				if(adapter != null){
					adapter.clear();
				}
				refreshData(true, GetEquipmentSearch.class);
			} else {
				if(qsadapter != null){
					qsadapter.clear();
				}
				refreshData(true, GetCommonProblemByWhere.class);
			}
			return true;
		}
		return false;
	}

}
