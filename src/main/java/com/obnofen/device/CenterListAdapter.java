/*
 * Fills an item_center_list view from a row: name and age, expected position, recruitment type,
 * degree, experience, pay, city, creation date and elapsed time. The row position is stored on the
 * focus layout.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class CenterListAdapter extends BaseAdapter {

    public CenterListAdapter(BaseActivity activity, MyData data) {
        super(activity, R.layout.item_center_list, data);
    }

    @Override
    protected void display(int position, View view, MyRow row) {
        super.display(position, view, row);
        // Name and age are joined with two spaces and a "岁" suffix, so "A" and "30" give "A  30岁".
        setEText(view, R.id.name, row.getString("Name") + "  " + row.getString("Age") + "岁");
        setEText(view, R.id.older, row.getString("ExpectedPosition"));
        setEText(view, R.id.job_type, row.getString("RecruitmenType"));
        setEText(view, R.id.degree, row.getString("Degree"));
        setEText(view, R.id.job_year, row.getString("Experience"));
        setEText(view, R.id.money, row.getString("Money"));
        setEText(view, R.id.job_area, row.getString("City"));
        String date = row.getString("CreateDate");
        // Needs a CreateDate of at least 10 characters; only its first 10 are shown.
        setEText(view, R.id.launch_date, date.substring(0, 10));
        setEText(view, R.id.launch_time, row.getString("PassByTime"));
        view.findViewById(R.id.foucs_layout).setTag(position);
    }
}
