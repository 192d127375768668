/*
 * Lists fitness knowledge entries in two columns: categories of the selected radio type on the
 * left, entries of the selected category on the right. `getTypes` fetches the categories, and its
 * result handler fills the left list, keeps the first category's ID in `childId`, highlights that
 * row and then calls `getRightData`, whose result fills the right list or shows the empty view. A
 * search action or a pull-to-refresh replaces the right list's rows in the same way. Opening an
 * entry uses request code 115, so coming back from it reloads the right list.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnofen.device.op.GetFitnessKnowledgeByName;
import com.obnofen.device.op.GetFitnessKnowledgeTypeByType;
import com.obnofen.device.op.GetListFitnessKnowledgeByTypeId;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.RoundImageView;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class KnowledgeBaseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private ListView typelist;
	private ListView functionlist;
	private KnowledgeListAdapter LeftTypesAdapter;
	private KnowledgeRightListAdapter rightTypesAdapter;
	/**
	 * Copied from the search field only while one name query is being started, then reset to
	 * empty.
	 */
	private String searchText = "";
	/**
	 * Category group sent to the types request; "1" matches the `people_type` side and "2" the
	 * `train_type` side of the radio group.
	 */
	private String typeId = "1";
	/**
	 * ID of the selected left-hand category as a string; it stays empty until the first types
	 * result arrives.
	 */
	private String childId = "";
	private MyData rightData;
	/**
	 * Last categories result; a left row's click position indexes into it, because the left
	 * adapter holds these rows in the same order.
	 */
	private MyData leftData;
	private int[] clickTextId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledgebase);
		setHeaderTitle(R.string.trian_info);
		EditText search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
		// Both adapters must exist before `getTypes` runs, because its result handler adds rows to
		// `LeftTypesAdapter` and `rightTypesAdapter`.
		getLeftTypes();
		getFunctions();
		getTypes();
		clickTextId = new int[] { R.id.train_type, R.id.people_type };
		RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setClickColor(checkedId, clickTextId);
				// Switching type reloads the categories, and that result in turn reloads the right
				// list.
				if (checkedId == R.id.train_type) {
					typeId = "2";
				} else {
					typeId = "1";
				}

				hide(com.obnofen.common.R.id.emptyview);
				getTypes();
			}
		});
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);

		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// Only the right list is refetched; the header is closed after a fixed 1800 ms
				// whether or not the request has finished.
				getRightData();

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

	private void getLeftTypes() {
		typelist = (ListView) findViewById(R.id.type_list);
		MyData data = new MyData();
		LeftTypesAdapter = new KnowledgeListAdapter(this, data);
		typelist.setOnItemClickListener(this);
		typelist.setAdapter(LeftTypesAdapter);
	}

	/**
	 * Resets every attached row to the plain background and gray circle, then marks the row at
	 * adapter position `pos`. `getChildAt` counts only attached rows, so the first visible
	 * position is subtracted: with pos 5 and first visible 3, child 2 is marked. If that row is
	 * scrolled off, the lookup gives null and no row is marked. Nothing happens while `leftData`
	 * is null or empty.
	 */
	private void setBacColor(int pos) {
		if (leftData != null && leftData.size() > 0) {
			for (int i = 0; i < typelist.getChildCount(); i++) {
				typelist.getChildAt(i).setBackgroundColor(
						getResources().getColor(R.color.knowledge_bac));
				RoundImageView image = (RoundImageView) typelist.getChildAt(i)
						.findViewById(R.id.image_layout)
						.findViewById(R.id.grid_imgbac);
				image.setImageDrawable(getResources().getDrawable(
						R.drawable.circle_gray));
			}
			View selected = typelist.getChildAt(pos - typelist.getFirstVisiblePosition());
			if (selected != null) {
				selected.setBackgroundColor(
						getResources().getColor(com.obnofen.common.R.color.white));
				RoundImageView img = (RoundImageView) selected
						.findViewById(R.id.image_layout)
						.findViewById(R.id.grid_imgbac);
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.circle_tab));
			}
		}

	}

	/**
	 * Results arrive in `onPostExecute` under `GetFitnessKnowledgeTypeByType`.
	 */
	public void getTypes() {
		if (LeftTypesAdapter != null) {
			LeftTypesAdapter.clear();
		}
		new MyAsyncTask(this, GetFitnessKnowledgeTypeByType.class).run(typeId);
	}

	private void getFunctions() {
		functionlist = (ListView) findViewById(R.id.function_list);
		MyData data = new MyData();
		rightTypesAdapter = new KnowledgeRightListAdapter(this, data);
		functionlist.setOnItemClickListener(this);
		addEmptyView(functionlist);
		hide(com.obnofen.common.R.id.emptyview);
		// The function list is bound to its adapter through `initList` together with the op class
		// that fills it.
		initList(functionlist, rightTypesAdapter,
				GetListFitnessKnowledgeByTypeId.class);
	}

	/**
	 * Loads the entries of category `childId`; before any category has loaded this sends an empty
	 * string.
	 */
	public void getRightData() {
		if (rightTypesAdapter != null) {
			rightTypesAdapter.clear();
		}
		new MyAsyncTask(this, GetListFitnessKnowledgeByTypeId.class)
				.run(childId);
	}

	public void search() {
		if (rightTypesAdapter != null) {
			rightTypesAdapter.clear();
		}
		new MyAsyncTask(this, GetFitnessKnowledgeByName.class).run(searchText);
	}

	/**
	 * The checked id gets white text and every other id in `ids` gets the `tab_title` color.
	 */
	public void setClickColor(int clickid, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (clickid == ids[i]) {
				setEColor(clickid, com.obnofen.common.R.color.white);
			} else {
				setEColor(ids[i], R.color.tab_title);
			}
		}
	}

	// highlight the first type once the list has been filled
	private void setColorHandler() {
		Handler handler = new Handler();
		// Posting defers the call until the current message has finished, so the list has had a
		// chance to create the row views that `setBacColor` reads.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setBacColor(0);
			}
		});
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetFitnessKnowledgeTypeByType.class) {
			if (result.code == RT.SUCCESS) {
				leftData = (MyData) result.obj;
				if (leftData.size() > 0) {
					for (MyRow row : leftData) {
						LeftTypesAdapter.add(row);
					}
					// Selects the first category by default; e.g. an "ID" of 7 makes `childId`
					// "7".
					childId = leftData.get(0).getInt("ID") + "";
				}
			} else {
				UI.showToast(this, result.msg);
			}
			// These run after both success and failure; on failure the right list is requested
			// again with the previous `childId`.
			setColorHandler();
			getRightData();
		} else if (op == GetListFitnessKnowledgeByTypeId.class) {
			if (result.code == RT.SUCCESS) {
				rightData = (MyData) result.obj;
				if (rightData.size() > 0) {
					show(R.id.function_list);
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : rightData) {
						rightTypesAdapter.add(row);
					}
				} else {
					// An empty category swaps the list for the empty view.
					hide(R.id.function_list);
					show(com.obnofen.common.R.id.emptyview);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (op == GetFitnessKnowledgeByName.class) {
			if (result.code == RT.SUCCESS) {
				rightData = (MyData) result.obj;
				if (rightData.size() > 0) {
					show(R.id.function_list);
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow row : rightData) {
						rightTypesAdapter.add(row);
					}
					rightTypesAdapter.notifyDataSetChanged();
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves both lists, so the handler branches on the parent's id.
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		switch (parent.getId()) {
		case R.id.function_list: {
			Intent i = new Intent(this, KnowledgeDetailActivity.class);
			i.putExtra("id", row.getInt("ID"));
			// Request code 115 is checked in `onActivityResult` to refresh the entries after the
			// detail screen closes.
			startActivityForResult(i, 115);

			break;
		}
		case R.id.type_list:
			setBacColor(position);
			// Reads the ID from `leftData` at the clicked position and loads that category's
			// entries.
			childId = (leftData.get(position).getInt("ID")) + "";
			hide(com.obnofen.common.R.id.emptyview);
			getRightData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 115) {
			getRightData();
		}
	}

	public void doWork(View v) {
		Intent i = new Intent(this, SearchActivity.class);
		i.putExtra("from", "konwledge");
		startActivityForResult(i, 115);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = false;
		// Only the IME search action is consumed; any other action returns false so the default
		// handling runs. The field is cleared after the query has been sent.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchText = getEText(R.id.search);
			search();
			setEText(R.id.search, "");
			searchText = "";
			flag = true;
		}
		return flag;
	}
}
