package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetMyShopList;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * The member's clubs (GetMyShopList), reloaded each time the screen shows; a tap opens the club.
 */
public class MyClubListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** Layout and list of the screen; MyClubNameListActivity sets its own. */
	protected int layout = R.layout.activity_trainclub_list, listId = R.id.club_list;
	protected MyClubListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		ListView listView = (ListView) findViewById(listId);
		adapter = new MyClubListAdapter(this, new MyData());
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also the first load, right after onCreate.
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetMyShopList.class).run();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMyShopList.class) {
			// The call is not paged: each answer is the whole list.
			adapter.clear();
			if (result.code == RT.SUCCESS) {
				MyData data = (MyData) result.obj;
				for (MyRow r : data)
					adapter.add(r);
				if (data.size() > 0)
					hide(com.obnofen.common.R.id.emptyview);
				else
					show(com.obnofen.common.R.id.emptyview);
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent i = new Intent(this, TrainClubDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("Row", row);
		i.putExtras(b);
		startActivity(i);
	}
}
