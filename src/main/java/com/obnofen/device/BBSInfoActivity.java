/*
 * Shows a forum circle passed in the intent as a serialized row, together with its member grid and
 * a join or quit button. onCreate fills the profile fields from that row, sets the button face
 * from IsJoin and requests the member list by the circle ID. doWork sends a join or quit request
 * depending on isJoin. onPostExecute changes isJoin only on success and sets the button face in
 * both outcomes.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnofen.device.op.GetMyBBSDetail;
import com.obnofen.device.op.PostSetJoinBBS;
import com.obnofen.device.op.PostSetQuitBBS;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class BBSInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public BBSInfoAdapter adapter;
	public String type = "si";
	public MyData personList = new MyData();
	public boolean isJoin;
	/**
	 * Circle id from the intent row; it is sent with the member, join and quit requests.
	 */
	public int ID;
	public Criteria c = new Criteria();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbsinfos);
		setEText(R.id.header_title, R.string.bbs_detail);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		MyRow row = U.getRow(extras, "row");
		ID = row.getInt("ID");
		setImage(R.id.image, row.getString("HeadImg"), R.drawable.default_club);
		setEText(R.id.bbs_name, row.getString("Name"));
		setEText(R.id.bbs_number_people, row.getString("MemberCount"));
		setEText(R.id.bbs_intro, row.getString("Remark"));
		// Chooses which request doWork sends; it changes only when a join or quit succeeds.
		isJoin = row.getBoolean("IsJoin");
		if (row.getBoolean("IsJoin")) {
			// updateCheckBox(true) shows the add face, so a member sees the remove face.
			this.updateCheckBox(false);// 加入圈子状态为(false)
		} else {
			this.updateCheckBox(true);// 加入圈子状态为(true)
		}
		refreshData();

	}

	public void doWork(View v) {
		switch (v.getId()) {
		// 添加或移除牌友圈
		case R.id.add_or_rmove:
			if (isJoin) {
				// 退出圈子
				MyAsyncTask task = new MyAsyncTask(this, PostSetQuitBBS.class,
						true);
				task.run(ID);
			} else {
				// 加入圈子(参数是牌友圈的Id)
				MyAsyncTask task = new MyAsyncTask(this, PostSetJoinBBS.class,
						true);
				task.run(ID);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds from the personList field rather than the parameter; the only caller passes that same
	 * field.
	 */
	public void getList(MyData datas) {
		BBSInfoAdapter adapter = new BBSInfoAdapter(this, personList);
		GridView gridview = (GridView) findViewById(R.id.pepole_list);
		gridview.setAdapter(adapter);
		// Rows are ceil(size / 4) for four columns. For 9 members, 9 / 4 = 2 with remainder 1,
		// which gives 3 rows.
		int itemsum = personList.size() / 4;
		if (personList.size() % 4 > 0) {
			itemsum++;
		}
		ViewGroup.LayoutParams llp = gridview.getLayoutParams();
		// Each row is given 270 px, so 3 rows make the grid 810 px tall.
		llp.height = itemsum * 90 * 3;

		gridview.setLayoutParams(llp);
	}

	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetMyBBSDetail.class, true).run(ID);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The tapped row is serialized under "row" for BBSListActivity.
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		Intent intent = new Intent(BBSInfoActivity.this, BBSListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("row", row);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMyBBSDetail.class) {
			if (result.code == RT.SUCCESS) {
				// Replaces the member list and rebuilds the grid.
				personList = (MyData) result.obj;
				getList(personList);
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostSetJoinBBS.class) {
			if (result.code == RT.SUCCESS) {
				isJoin = true;
				// The join succeeded, so the button now offers removal.
				updateCheckBox(false);
				UI.showToast(this, R.string.add_bbs_succeed);
			} else {
				updateCheckBox(true);
				UI.showToast(this, R.string.add_bbs_failed);
			}
		} else if (op == PostSetQuitBBS.class) {
			if (result.code == RT.SUCCESS) {
				isJoin = false;
				updateCheckBox(true);
				UI.showToast(this, R.string.del_bbs_succeed);
			} else {
				// 退出圈子失败,需要加入圈子状态改为true
				updateCheckBox(false);
				UI.showToast(this, R.string.del_bbs_failed);
			}
		}
	}

	public void updateCheckBox(Boolean b) {
		// true shows the add drawable and false shows the remove selector; callers pass !isJoin.
		if (b) {
			findViewById(R.id.add_or_rmove).setBackgroundResource(
					R.drawable.add_bbs);
		} else {
			findViewById(R.id.add_or_rmove).setBackgroundResource(
					R.drawable.remove_selecter);
		}
	}

}
