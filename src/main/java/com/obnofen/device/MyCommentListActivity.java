/*
 * Shows the user's comments in three radio tabs, and search_type 1, 2 or 3 chooses which list
 * MyCommentList fetches. Picking a tab sets search_type, binds a fresh adapter and reloads. Tabs 2
 * and 3 also clear c.OrderKey, show the search bar and fetch their own filter categories into the
 * parallel type and typeKey arrays. The filter menu reads type, and menuSelected copies the
 * matching typeKey into c.OrderKey before reloading. onPostExecute dispatches on the service
 * class, either refilling the category arrays or appending fetched rows to whichever adapter is
 * current.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obnofen.device.op.GetMeConType;
import com.obnofen.device.op.GetReCommentType;
import com.obnofen.device.op.MyCommentList;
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

import java.util.Map;

public class MyCommentListActivity extends BaseActivity {

	private MyData commentList = new MyData();
	private BaseAdapter adapter = null;
	private ListView listView;
	private Criteria c;

	private String[] type;
	private MyData typeData;
	private String[] typeKey;
	private String typeStr;
	private Map typeMap;
	private int[] clickTextId;
	private int[] clickLineId;
	private int search_type;// 1待评价,2已回复,3我的咨询

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		setEText(R.id.header_title, getString(R.string.comment_title));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		// Both arrays start empty, so the filter menu has no entries until a category fetch
		// succeeds; the label and its key share the same index.
		type = new String[] {};
		typeKey = new String[] {};
		clickTextId = new int[] { R.id.to_evaluate, R.id.replied,
				R.id.my_consult };
		clickLineId = new int[] { R.id.to_evaluate_line, R.id.replied_line,
				R.id.my_consult_line };
		c = new Criteria();
		RadioGroup rg = (RadioGroup) findViewById(R.id.comment_type_group);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setClickTextColor(checkedId, clickTextId);
				switch (checkedId) {
				case R.id.to_evaluate:
					search_type = 1;
					hide(R.id.seach_layout);
					adapter = new MyCommentAdapter(
							MyCommentListActivity.this, commentList);
					break;

				case R.id.replied:
					search_type = 2;
					c.OrderKey = "";
					show(R.id.seach_layout);
					new MyAsyncTask(MyCommentListActivity.this,
							GetReCommentType.class).run();
					adapter = new MyConsultAdapter(
							MyCommentListActivity.this, commentList);
					break;
				case R.id.my_consult:
					search_type = 3;
					c.OrderKey = "";
					show(R.id.seach_layout);
					new MyAsyncTask(MyCommentListActivity.this,
							GetMeConType.class).run();
					adapter = new MyConsultAdapter(
							MyCommentListActivity.this, commentList);
					break;
				default:
					break;
				}
				hide(com.obnofen.common.R.id.emptyview);
				setEText(R.id.comment_type_tv, "全部");
				// The field adapter was just replaced in the switch, so rebinding it here before
				// reloading makes new rows land in this tab's adapter rather than the previous
				// one.
				initList(listView, adapter, c, MyCommentList.class);
				refreshData(true, MyCommentList.class);
			}
		});
		// Tab 1 is the default, and it must be set before initView because the first load passes
		// search_type.
		search_type = 1;
		setEText(R.id.comment_type_tv, "全部");
		MyData data = new MyData();
		adapter = new MyCommentAdapter(this, data);

		// initView hands adapter and c to initList, so both must be assigned before this call.
		initView();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, MyCommentList.class);
				// The refresh indicator closes after a fixed 1800 ms, whether or not the reload
				// has finished.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800L);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.near_club_listView);
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		initList(listView, adapter, c, MyCommentList.class);
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask mat = new MyAsyncTask(this, MyCommentList.class);
		// The arguments go in this order: tab, page index, page size, then the chosen filter key.
		mat.run(search_type, c.PageIndex, c.PageSize, c.OrderKey);
	}

	@SuppressLint("ResourceAsColor")
	public void setClickTextColor(int checkedId, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (checkedId == ids[i]) {
				setEColor(checkedId, com.obnofen.common.R.color.white);
			} else {
				setEColor(ids[i], R.color.tab_title);
			}
		}
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.comment_type_layout:
			showMenu(v, 3, 3, type);
			break;

		default:
			// Any other view is taken as a row button whose tag holds its Integer position; a
			// missing or non-Integer tag fails the cast. The row goes to the comment writer under
			// "row", and request code 456 marks the return.
			Intent intent = new Intent(MyCommentListActivity.this,
					WriteProductCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("row",
					adapter.getItem((Integer) v.getTag()));
			intent.putExtras(bundle);
			startActivityForResult(intent, 456);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 456:
			// The list reloads on return from the comment writer, whatever its result code.
			refreshData(true, MyCommentList.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 筛选
	 */
	@Override
	public void menuSelected(View v, int position) {
		// position indexes type and typeKey alike, so the label shown and the key sent come from
		// the same category row.
		super.menuSelected(v, position);
		setEText(R.id.comment_type_tv, type[position]);
		c.OrderKey = typeKey[position];
		refreshData(true, MyCommentList.class);
	}

	@Override
	public void onPostExecute(Class<?> service, Result res) {
		super.onPostExecute(service, res);
		// Both category branches build the arrays the same way: two result rows give arrays of
		// length two, each holding a row's "value" as label and "key" as filter key. On failure
		// the old arrays stay and a toast shows.
		if (service == GetReCommentType.class) {
			if (res.code == RT.SUCCESS) {
				typeData = (MyData) res.obj;
				type = new String[typeData.size()];
				typeKey = new String[typeData.size()];
				for (int i = 0; i < typeData.size(); i++) {
					type[i] = typeData.get(i).getString("value");
					typeKey[i] = typeData.get(i).getString("key");
				}

			} else {
				UI.showToast(this, res.msg);
			}
		} else if (service == GetMeConType.class) {
			if (res.code == RT.SUCCESS) {
				typeData = (MyData) res.obj;
				type = new String[typeData.size()];
				typeKey = new String[typeData.size()];
				for (int i = 0; i < typeData.size(); i++) {
					type[i] = typeData.get(i).getString("value");
					typeKey[i] = typeData.get(i).getString("key");
				}

			} else {
				UI.showToast(this, res.msg);
			}
		} else if (service == MyCommentList.class) {
			if (res.code == RT.SUCCESS) {
				// Each result's rows are appended to the adapter, not swapped in, and hide the empty
				// view an earlier filter may have shown. An empty list shows the empty view instead.
				commentList = (MyData) res.obj;
				if (commentList.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					for (MyRow r : commentList) {
						adapter.add(r);
					}
				} else if (adapter.getCount() == 0) {
					show(com.obnofen.common.R.id.emptyview);
				}
				adapter.notifyDataSetChanged();
			} else {
				// On failure the empty view is shown even if earlier rows remain in the list.
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, res.msg);
			}
		}
	}
}
