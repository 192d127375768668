/*
 * Fills one job row view from a recruitment MyRow: title, salary, head count, experience, degree,
 * shortened creation date, shop name and city.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class AllJobListAdapter extends BaseAdapter {

	public AllJobListAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_all_job_list, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.job_name, row.getString("Tittle"));
		setEText(view, R.id.job_money, row.getString("Salary"));
		// The head count is wrapped between the recruit and peoper strings.
		setEText(view, R.id.num, getString(R.string.recruit)+row.getString("Numbers")+getString(R.string.peoper));
		setEText(view, R.id.experience, row.getString("Experience"));
		setEText(view, R.id.degree, row.getString("Degree"));
		String LaunchDate = row.getString("CreateDate");
		// Keeps the characters at indexes 5 through 9 of CreateDate; a string shorter than ten
		// characters throws StringIndexOutOfBoundsException.
		String date = LaunchDate.substring(5, 10);
		setEText(view, R.id.launch_date, date);
		setEText(view, R.id.clubname, row.getString("ShopName"));
		setEText(view, R.id.area, row.getString("City"));
	}

}
