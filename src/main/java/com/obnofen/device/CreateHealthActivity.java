/*
 * Lists the current member's health files and lets the user open, delete or create one.
 * Pull-to-refresh, onStart and a successful delete all ask the base class to reload with
 * GetListHealthFileByMemId. Every background result comes back through onPostExecute, which
 * branches on the operation class. The fetched list is kept in healthList so that a confirmed
 * delete can map the long-pressed position to a file Id.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.DeleteHealthDoc;
import com.obnofen.device.op.GetListHealthFileByMemId;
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

public class CreateHealthActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private HealthDocumentAdapter adapter;
	private MyData healthList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_create);
		// The collect and share controls in this layout are not used here, so they are hidden but
		// still take up their space.
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		initView();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);

		final CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		// 刷新数据
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetListHealthFileByMemId.class);
				// The refresh header is closed on a fixed 1800 ms timer, not when the fetch
				// returns, so a slow request can finish after the spinner is gone.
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
				// A pull starts a refresh only when the list is already scrolled to its top, as
				// PtrDefaultHandler decides.
				return PtrDefaultHandler.checkContentCanBePulledDown(
						frame, content, header);
			}
		});

	}

	private void initView() {
		MyData data = new MyData();
		adapter = new HealthDocumentAdapter(this, data);
		ListView listView = (ListView) findViewById(R.id.health_listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return ItemLongClick(position);
			}
		});
		adapter.isNotFication=false;
		// The adapter starts empty; rows are added only when a list result arrives in
		// onPostExecute.
		initList(listView, adapter, new Criteria(),
				GetListHealthFileByMemId.class);

	}

    @Override
    protected void onStart() {
        super.onStart();
        refreshData(true, GetListHealthFileByMemId.class);
    }

    public void doWork(View view) {
		switch (view.getId()) {
		case R.id.create_health_other:
			openIntent(CreateHealthDetail.class, R.string.create_health_title);
			break;
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetListHealthFileByMemId.class).run();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetListHealthFileByMemId.class) {
			if (result.code == RT.SUCCESS) {
				// The result is kept as well as copied into the adapter, because processDialogOK
				// looks up the document Id by position in this list.
				healthList = (MyData) result.obj;
				// With an empty list, the create button shows the hint text instead of the create
				// title.
				if (healthList.size() > 0) {
					for (MyRow r : healthList) {
						adapter.add(r);
					}
					adapter.notifyDataSetChanged();
					setEText(R.id.create_health_other,
							getText(R.string.create_health_title));
				} else {
					setEText(R.id.create_health_other,
							getText(R.string.health_hint));
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == DeleteHealthDoc.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, "删除成功",5000);
				refreshData(true, GetListHealthFileByMemId.class);
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		b.putString("healthId", row.getString("Id"));
		b.putString("name", row.getString("Name"));
		// Sex codes are matched without regard to case, so "f" and "F" both become 女 and "m" or
		// "M" become 男. Any other value, including an empty one, is passed on unchanged.
		if (row.getString("Sex").toUpperCase().equals("F")) {
			b.putString("sex", "女");
		} else if (row.getString("Sex").toUpperCase().equals("M")) {
			b.putString("sex", "男");
		} else {
			b.putString("sex", row.getString("Sex"));
		}
		b.putString("birthday", row.getString("Birthday"));
		// The boolean IsMarriage flag is turned into display text here, because HealthFileActivity
		// receives it as a string.
		b.putString("IsMarriage", row.getBoolean("IsMarriage") ? "已婚" : "未婚");
		b.putInt("Age", row.getInt("Age"));
		openIntent(HealthFileActivity.class, R.string.health_file, b);
	}

	public boolean ItemLongClick(int position) {
		// The position is handed to the dialog with code 200. processDialogOK casts its obj back
		// to Integer, so this payload must stay an int position.
		UI.showDialog(this, getString(R.string.prompt),
				getString(com.obnofen.common.R.string.confirm_delete_doc), true, 200, position, 0);

		return true;
	}

	@Override
	public void processDialogOK(int what, Object obj) {
		super.processDialogOK(what, obj);
		int position = (Integer) obj;
		// The position indexes healthList, the last fetched result, not the adapter's own rows.
		String docId = this.healthList.get(position).getString("Id");
		MyAsyncTask task = new MyAsyncTask(this, DeleteHealthDoc.class,
				true);
		task.run(docId);
	}
}
