/*
 * Recruitment entry form. Four pickers draw from string arrays loaded in initView, and doWork
 * opens a list dialog over the matching array; listSelected writes the chosen entry back into the
 * tapped field. A radio group records full- or part-time as job_type. When a PostEditCoach result
 * arrives, success shows a toast and later opens the recruitment detail screen, while failure
 * shows the server message. A dialog confirmation with code 10 opens the same detail screen
 * directly.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.obnofen.device.op.PostEditCoach;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.TalentInfo;
import com.obnofen.touchhealth.R;
import com.obnofen.util.UI;

public class AddRecruitActivity extends BaseActivity {

	private String[] job_years;
	private String[] woder_money;
	private String[] degree;
	private String[] types;
	private String job_type;
	private TalentInfo info;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_recruit);
		setHeaderTitle(R.string.add_recruit);
		initView();
	}


	private void initView() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.is_alljob_layout_);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// job_type stays null until the user changes the radio selection.
				if(checkedId == R.id.all_job)
				{
					job_type = getString(R.string.all_job);
				}else{
					job_type = getString(R.string.part_job);
				}
			}
		});
		
		job_years = getResources().getStringArray(R.array.work_year);
		// Work years defaults to the array's last entry, while the other pickers default to their
		// first.
		setEText(R.id.work_year, job_years[job_years.length - 1]);
		
		woder_money = getResources().getStringArray(R.array.woder_money);
		setEText(R.id.month_money, woder_money[0]);
		
		degree = getResources().getStringArray(R.array.add_degree);
		setEText(R.id.degree, degree[0]);
		
		types = getResources().getStringArray(R.array.work_type);
		setEText(R.id.type, types[0]);
		
		// The contact number field is prefilled from BC.session.m.MobileNO.
		setEText(R.id.call_num, BC.session.m.MobileNO);
		
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.work_year:
			showListDialog(v, job_years);
			break;
		case R.id.month_money:
			showListDialog(v, woder_money);
			break;
		case R.id.degree:
			showListDialog(v, degree);
			break;
		case R.id.type:
			showListDialog(v, types);
			break;

		default:
			break;
		}
	}
	@Override
	public void listSelected(View v, int idx) {
		super.listSelected(v, idx);
		switch (v.getId()) {
		case R.id.work_year:
			setEText(R.id.work_year, job_years[idx]);
			break;
		case R.id.month_money:
			setEText(R.id.month_money, woder_money[idx]);
			break;
		case R.id.degree:
			setEText(R.id.degree, degree[idx]);
			break;
		case R.id.type:
			setEText(R.id.type, types[idx]);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostEditCoach.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, getString(R.string.apply_success));
				// The detail opens five seconds after the toast, without holding the screen
				// meanwhile.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// This check skips opening the detail screen if the activity is already
						// closing when the delay ends.
						if (!isFinishing()) {
							openIntent(RecruitDetailActivity.class, getString(R.string.recruit_detail));
							finish();
						}
					}
				}, 5000);
			} else {
				UI.showToast(this, result.msg);
			}

		}
	}
	@Override
	public void processDialogOK(int what_, Object param) {
		super.processDialogOK(what_, param);
		if (what_ == 10) {
			openIntent(RecruitDetailActivity.class, getString(R.string.recruit_detail));
			finish();
		}
	}
}
