/*
 * Shows one talent's resume and lets the user bookmark it. onCreate takes a summary row from the
 * intent extras, and refreshData fetches the full details by its ID. onPostExecute routes each
 * finished task by its operation class, either filling the views from the detail row or updating
 * the bookmark checkbox. Bookmarking goes through biz.checkLogin(110), and logined then posts a
 * collect or cancel request based on the checkbox's current checked state. The edit button opens
 * AddTalentActivity with request code 123, and returning from it triggers a reload.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obnofen.device.op.GetResumeDetails;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCollectResume;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.MyGridView;

public class MyTalentDetailActivity extends BaseActivity{
	/**
	 * Row handed in through the "Row" extra; only its ID is read, to request the details.
	 */
	private MyRow  r;
	private CheckBox collect;
	/**
	 * Detail row from the last successful GetResumeDetails result; it stays null until then, which
	 * is why doWork and logined check it.
	 */
	private MyRow row;
	private DetailSpecailAdapter spAdapter;
	private TalentCtfAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_detail);
		setHeaderTitle(R.string.talent_detail);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		
		collect=(CheckBox)findViewById(R.id.collect);
		// Starts unchecked so the checkbox has a defined look before the detail response sets the
		// real state.
		setIsCollect(false);
		// An empty "from" extra hides the edit button and reveals the bookmark area; any other
		// value keeps the edit button and leaves the bookmark area invisible.
		if(getIntent().getStringExtra("from").equals("")){
			hide(R.id.modify_talent);
			findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
		}
		Bundle b = this.getIntent().getExtras();
		r = U.getRow(b, "Row");
		
		refreshData();
	}

	

	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetResumeDetails.class);
		task.run(r.getInt("ID"),"view");
	}

	/**
	 * Each branch compares the finished task's class; for collect and cancel, a failure resets the
	 * checkbox to the opposite of what was requested, so it matches the server again.
	 */
	public void onPostExecute(Class<?> op, Result result) {
		if(op==GetResumeDetails.class){
			if(result.code == RT.SUCCESS){
				row=(MyRow) result.obj;
				if(row!=null){
					initView(row);
				}
			} else{
				UI.showToast(this, result.msg);
			}
		}else if(op==PostCancelCollect.class){
			if(result.code == RT.SUCCESS){
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else{
				UI.showToast(this, result.msg);
				setIsCollect(true);
			}
		}else if(op==PostCollectResume.class){
			CheckBox box = (CheckBox) findViewById(R.id.collect);
			if(result.code == RT.SUCCESS){
				UI.showToast(this, R.string.collect_succ);
				setIsCollect(true);
			} else{
				UI.showToast(this, result.msg);
				setIsCollect(false);
			}
		}
	};
	
	private void initView(MyRow row) {
		if(row.getBoolean("IsCollect")){
			setIsCollect(true);
		}else{
			setIsCollect(false);
		}
		setEText(R.id.title, row.getString("ExpectedPosition")+"  "+row.getString("Salary"));
		setEText(R.id.scan_num, row.getString("BrowseNum")+"次");
		setEText(R.id.name, row.getString("Name"));
		setImage(R.id.coach_image, row.getString("HeadPhoto"), R.drawable.defult_member);
		setEText(R.id.woder_area, row.getString("City"));
		setEText(R.id.woder_money, row.getString("Salary"));
		setEText(R.id.woder_job, row.getString("ExpectedPosition"));
		if (!TextUtils.isEmpty(row.getString("Phone"))) {
			setEText(R.id.moblie_num, row.getString("Phone") + "");
		} else {
			hide(R.id.phone_layout);
		}
		if (!TextUtils.isEmpty(row.getString("Email"))) {
			setEText(R.id.email_address, row.getString("Email"));
		} else {
			hide(R.id.email_layout);
		}
		// Unlike the neighbouring fields, this calls isEmpty directly, so Experience must be a
		// non-null string.
		if (row.getString("Experience").isEmpty()) {
			hide(R.id.exp_layout);
		} else {
			show(R.id.exp_layout);
			setEText(R.id.work_years, row.getString("Experience"));
		}
		if (!TextUtils.isEmpty(row.getString("WorkExperience"))) {
			show(R.id.experience_layout);
			setEText(R.id.experience, row.getString("WorkExperience"));
		} else {
			hide(R.id.experience_layout);
		}
		if (!TextUtils.isEmpty(row.getString("SelfEvaluate"))) {
			show(R.id.self_comment_layout);
			setEText(R.id.self_comment, row.getString("SelfEvaluate"));
		} else {
			hide(R.id.self_comment_layout);
		}
		String LaunchDate = row.getString("CreateDate");
		// Keeps only the first ten characters of CreateDate, the date part, so the value needs at
		// least ten characters.
		String date= LaunchDate.substring(0, 10);
		setEText(R.id.launch_date, date);

		String Sex;
		// Sex is parsed as an integer; 0 selects the first label and any other number selects the
		// second.
		if (Integer.parseInt(row.getString("Sex")) == 0) {
			Sex = "男";
		} else {
			Sex = "女";
		}
		// Joined with single spaces: sex label, age with its suffix, degree and recruitment type.
		setEText(R.id.sex, Sex + " " + row.getString("Age") + "岁" + " " + row.getString("Degree") + " "
				+ row.getString("RecruitmenType"));
		
		// Certificates and strengths are lists cast to MyData; an empty list hides its section
		// instead of showing a blank one.
		MyData ctfsData = (MyData) row.get("Certificate");
		if (ctfsData.size() > 0) {
			show(R.id.ctfs_layout);
			putCtfList(ctfsData);
		} else {
			hide(R.id.ctfs_layout);
		}
		
		MyData spData = (MyData) row.get("MyStrengthsInfo");
		if (spData.size() == 0) {
			hide(R.id.specials_layout);
		} else {
			show(R.id.specials_layout);
			MyGridView grid = (MyGridView) findViewById(R.id.my_special);
			spAdapter = new DetailSpecailAdapter(this, spData);
			grid.setAdapter(spAdapter);
			spAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Keeps the checkbox's background in step with its checked state; every path that changes the
	 * bookmark state goes through here.
	 */
	public void setIsCollect(boolean isCollect){
		if(isCollect){
			collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
			collect.setChecked(true);
		}else{
			collect.setBackgroundResource(R.drawable.big_ratingbar_white);
			collect.setChecked(false);
		}
	}
	private void putCtfList(MyData data) {
		ListView certificates = (ListView) findViewById(R.id.ctfs_list);
		adapter = new TalentCtfAdapter(this, data);
		certificates.setAdapter(adapter);
		// Sets the list's height from its children so every certificate row is laid out.
		UI.setListViewHeightBasedOnChildren(certificates);

	}
	
	
	/**
	 * Click handler that switches on the clicked view's id; the edit button does nothing until the
	 * detail row has loaded.
	 */
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.modify_talent:
			if (row == null) {
				break;
			}
			Intent i = new Intent(this, AddTalentActivity.class);
			i.putExtra("id", row.getInt("ID"));
			i.putExtra("From", "Detail");
			startActivityForResult(i, 123);
			break;
		case R.id.collect:
			// Sends the bookmark action through the login check; the request itself is made in
			// logined once the user is logged in.
			biz.checkLogin(110);
			break;
		default:
			break;
		}
	}
	@Override
	public void logined(int type) {
		super.logined(type);
		if (type == 110) {
			// A CheckBox toggles itself on click, so here it already shows the requested state:
			// checked means bookmark, unchecked means cancel.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect)).isChecked();
			if (row == null) {
				// Without loaded details there is no ID to send, so the checkbox is flipped back.
				setIsCollect(!iscollect);
				return;
			}
			if(iscollect){
				MyAsyncTask task = new MyAsyncTask(MyTalentDetailActivity.this, PostCollectResume.class,true);
				// Sends the resume ID and a label made of the name and the expected position
				// joined by a tab.
				task.run(row.getInt("ID"),row.getString("Name")+"\t"+row.getString("ExpectedPosition"));
			}else{
				MyAsyncTask task = new MyAsyncTask(MyTalentDetailActivity.this, PostCancelCollect.class,true);
				task.run(row.getInt("ID"),8);
			}
		} 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on return from the edit screen whatever the result code, so edits show up.
		if (requestCode == 123) {
			refreshData();
		}
	}
}
