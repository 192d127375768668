/*
 * Form for creating a new health file for the member in the current session. Sex and marital
 * status are picked from resource string arrays through list dialogs, and the birthday comes from
 * a date dialog. On submit the four fields are checked in order and a toast names the first one
 * that is empty. Only when all are filled is healthinfo posted with the member ID. A successful
 * result opens HealthFileActivity for the new file and closes this form.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;

import com.obnofen.device.op.PostCreateHealthFile;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class CreateHealthDetail extends BaseActivity {
	private String[] sex;
	/**
	 * This row is filled on submit and read again in onPostExecute to build the next screen's
	 * Bundle, so it must keep the submitted values.
	 */
	MyRow healthinfo = new MyRow();
	private String[] marriage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_health_detail);
		setEText(R.id.header_title, getString(R.string.create_health_title));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		sex = getResources().getStringArray(R.array.sex_select);
		marriage = getResources().getStringArray(R.array.marriage_select);
		setImage(R.id.member_image, BC.session.m.HeadPortrait,
				R.drawable.defult_member);
		setEText(R.id.member_name_title, BC.session.m.RealName);
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.member_sex_layout:
			showListDialog(view, R.string.hint_member_sex, sex);
			break;
		case R.id.member_birthday_layout:
			// Spaces are removed before the check, so a field holding only blanks counts as empty.
			// An empty field opens the date dialog with 1990, 1, 1 as its initial values.
			if (!getEText(R.id.member_birthday).replaceAll(" ", "").equals("")) {
				showDateDialog(findViewById(R.id.member_birthday));
			} else {
				showDateDialog(findViewById(R.id.member_birthday), 1990, 1, 1,
						true);
			}
			break;

		case R.id.marriage_layout:
			showListDialog(view, R.string.hint_marriage, marriage);
			break;
		case R.id.submit:
			// The checks run in a fixed order, so with several empty fields only the first one's
			// hint is shown.
			if (getEText(R.id.member_name).equals("")) {
				UI.showToast(this, R.string.hint_member_name);
			} else if (getEText(R.id.member_sex).equals("")) {
				UI.showToast(this, R.string.hint_member_sex);
			} else if (getEText(R.id.member_birthday).equals("")) {
				UI.showToast(this, R.string.hint_member_birthday);
			} else if (getEText(R.id.marriage).equals("")) {
				UI.showToast(this, R.string.hint_marriage);
			} else {
				healthinfo.put("name", getEText(R.id.member_name));
				healthinfo.put("sex", getEText(R.id.member_sex));
				healthinfo.put("birthday", getEText(R.id.member_birthday));
				healthinfo.put("isMarriage", getEText(R.id.marriage));
					healthinfo.put("memberid", BC.session.m.ID);
				MyAsyncTask task = new MyAsyncTask(this,
						PostCreateHealthFile.class);
				task.run(healthinfo);
			}
			break;
		}

	}

	@Override
	public void listSelected(View view, int position) {
		super.listSelected(view, position);
		// Any view other than the marriage layout is treated as the sex picker. The position
		// indexes the same array that was shown in the dialog.
		if (view.getId() == R.id.marriage_layout) {
			setEText(R.id.marriage, marriage[position]);
		} else {
			setEText(R.id.member_sex, sex[position]);
		}
	}

	@Override
	public void dateSet(View view, int year, int month, int day) {
		String date = U.getDateString(year, month, day);
		setEText(R.id.member_birthday, date);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostCreateHealthFile.class) {
			if (result.code == RT.SUCCESS) {
				Bundle b = new Bundle();
				// The new file's id is read from the result object's string form.
				b.putString("healthId", result.obj.toString());
				b.putString("name", healthinfo.getString("name"));
				b.putString("sex", healthinfo.getString("sex"));
				b.putString("birthday", healthinfo.getString("birthday"));
				b.putString("IsMarriage", healthinfo.getString("isMarriage"));
				openIntent(HealthFileActivity.class, R.string.health_file, b);
				// Finishing here means Back from the file screen skips this form instead of
				// returning to it.
				finish();
			}
		}
	}
}
