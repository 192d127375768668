/*
 * Lets the user choose information types: the chosen ones sit in a five-column grid backed by
 * mytype, and the rest in a list below backed by typedata. Tapping a grid cell (doWork) moves its
 * row to the list, tapping a list row moves it back, and each move resizes both views. The types
 * come from the server, and the saved setting myInforTypes decides how they are first split. On
 * leaving, the current choice is written back to that setting and returned as the result; until
 * the types arrive the adapters are null, which back and onKeyDown check.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.obnofen.device.op.GetInformationType;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * 资讯类别列表.
 * 
 * 
 */
public class InformationTypeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// 网格
	private GridView grid;
	private ListView listView;
	private InformationTypeGridAdapter myadapter;
	private InformationTypeListAdapter addAdapter;
	public MyData datas = new MyData();
	public MyData mytype = new MyData();
	public MyData typedata = new MyData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_type_list);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setHeaderTitle(R.string.set_meun);
		new MyAsyncTask(InformationTypeListActivity.this,
				GetInformationType.class, true).run();
	}

	public void initLists() {
		myadapter = new InformationTypeGridAdapter(InformationTypeListActivity.this,
				mytype);
		grid = (GridView) findViewById(R.id.type_grid);
		grid.setAdapter(myadapter);
		setGridHeight();
		listView = (ListView) findViewById(R.id.add_list);
		addAdapter = new InformationTypeListAdapter(this, typedata);
		listView.setAdapter(addAdapter);
		listView.setOnItemClickListener(this);
		UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.add_list));
	}
	
	public void setGridHeight(){
		// Rows needed for five columns, rounded up: 12 types give 12/5 = 2, plus 1 for the
		// remainder, so 3 rows, and the height is 3 cell heights plus 60 for the gaps; a single
		// row gets no extra.
		int itemSum = mytype.size() / 5;
		if (mytype.size() % 5 > 0)
			itemSum += 1;
		ViewGroup.LayoutParams layout = grid.getLayoutParams();
		// The first cell is measured as the sample height for every row.
		View listItem = myadapter.getView(0, null, grid);
		listItem.measure(0, 0);
		if (itemSum == 1)
			layout.height = itemSum * listItem.getMeasuredHeight();
		else
			layout.height = itemSum * listItem.getMeasuredHeight() + (10 * 6);
		grid.setLayoutParams(layout);
	}

	public void doWork(View view) {
		// The tag is the grid position set by InformationTypeGridAdapter; the row is added to the
		// list before it is removed from mytype at that index.
		int position=(Integer)view.getTag();
		typedata.add(mytype.get(position));
		addAdapter.notifyDataSetChanged();
		UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.add_list));
		
		mytype.remove(position);
		myadapter.notifyDataSetChanged();
		setGridHeight();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		mytype.add(r);
		myadapter.notifyDataSetChanged();
		setGridHeight();
		
		typedata.remove(r);
		addAdapter.notifyDataSetChanged();
		UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.add_list));

	}

	/**
	 * Each row becomes Name,Value, rows are joined by line breaks and the last break is dropped:
	 * rows A/1 and B/2 give A,1, a break, then B,2. Empty data gives an empty string.
	 */
	public String getSelectTypes(MyData data) {
		StringBuilder sb = new StringBuilder();
		if (data.size() > 0) {
			for (MyRow row : data) {
				sb.append(row.getString("Name") + "," + row.getString("Value")
						+ "\n");
			}
		}
		return sb.length() == 0 ? "" : sb.toString().substring(0,
				sb.toString().length() - 1);
	}

	/**
	 * Inverse of getSelectTypes: each line splits at its last comma, so a name containing commas
	 * survives and the Value is the text after that comma. An empty string gives empty data.
	 */
	public MyData getMySelectedData(String dataStr) {
		MyData myData = new MyData();
		if (dataStr.length() > 0) {
			String[] rowStr = dataStr.split("\n");
			for (int i = 0; i < rowStr.length; i++) {
				MyRow row = new MyRow();
				row.put("Name", rowStr[i].substring(0, rowStr[i].lastIndexOf(',')));
				row.put("Value", rowStr[i].substring(rowStr[i].lastIndexOf(',') + 1));
				myData.add(row);
			}
		}
		return myData;
	}

	@Override
	public void back() {
		// Before the types load, nothing was chosen: the saved choice stays.
		if (myadapter != null) {
			saveSetting("myInforTypes", getSelectTypes(mytype));
			Intent intent = new Intent();
			intent.putExtra("myInforTypes",getSelectTypes(mytype));
			setResult(RESULT_OK, intent);
		}
		super.back();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && myadapter != null) {
			saveSetting("myInforTypes", getSelectTypes(mytype));
			Intent intent = new Intent();
			intent.putExtra("myInforTypes", getSelectTypes(mytype));
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (result.code == RT.SUCCESS) {
			// Copies keep only Name and Value, the same keys as rows rebuilt by getMySelectedData,
			// so removeAll can match the saved rows against them.
			datas = (MyData) result.obj;
			for (MyRow r : datas) {
				MyRow myRow = new MyRow();
				myRow.put("Name", r.getString("Name"));
				myRow.put("Value", r.getString("Value"));
				typedata.add(myRow);
			}
			String myInfoTypes = settings.getString("myInforTypes", "");
			MyData myInfoTypesData = getMySelectedData(myInfoTypes);
			// With a saved choice, the grid shows the saved rows in saved order and the list shows
			// the rest; with none, every type starts as chosen.
			if (!myInfoTypes.equals("")) {
				mytype =myInfoTypesData;
				typedata.removeAll(myInfoTypesData);
			} else {
				mytype = typedata;
				typedata = new MyData();
			}
			initLists();
		}else
			UI.showToast(this, result.msg);
	}
}
