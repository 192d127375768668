/*
 * Binds rows with name, sex, age, expected position, salary, city and similar fields into a list
 * layout, caching child views in a ViewHolder tag so recycled views skip the lookups. Sex, the
 * IsOpen flag and the creation time are turned into display text. Four action views are tagged
 * with the row position so a click on them can tell which row it came from.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint({ "ResourceAsColor", "ResourceAsColor", "ResourceAsColor" })
public class TalentListAdapter extends ArrayAdapter<MyRow> {

	private Context context;
	private LayoutInflater inflater;
	private MyData data;
	private int resource;
	private BaseActivity a;

	public TalentListAdapter(BaseActivity a, int layoutResourceId, MyData data) {
		super(a, layoutResourceId, data);
		this.a = a;
		this.data = data;
		this.resource = layoutResourceId;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(resource, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.older = (TextView) convertView.findViewById(R.id.older);
			holder.teach_type = (TextView) convertView
					.findViewById(R.id.teach_type);
			holder.job_type = (TextView) convertView
					.findViewById(R.id.job_type);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.job_year = (TextView) convertView.findViewById(R.id.job_year);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.job_area = (TextView) convertView.findViewById(R.id.job_area);
			holder.launch_time = (TextView) convertView
					.findViewById(R.id.launch_time);
			holder.scan_num = (TextView) convertView.findViewById(R.id.scan_num);
			holder.baomi = (TextView) convertView.findViewById(R.id.baomi);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.refresh = (TextView) convertView.findViewById(R.id.refresh);
			holder.modify = (LinearLayout) convertView
					.findViewById(R.id.modify_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(data.get(position).getString("Name"));
		// Only the string "0" selects the first label; any other value, including empty, selects
		// the second.
		if (data.get(position).getString("Sex").equals("0")) {
			holder.sex.setText("男");
		} else {
			holder.sex.setText("女");
		}

		// Age is followed by the older string resource.
		holder.older.setText(data.get(position).getString("Age")
				+ a.getString(R.string.older));
		
		holder.teach_type.setText(data.get(position).getString("ExpectedPosition"));
		holder.job_type.setText(data.get(position).getString("RecruitmenType"));
		holder.degree.setText(data.get(position).getString("Degree"));
		holder.job_year.setText(data.get(position).getString("Experience"));

		holder.money.setText(data.get(position).getString("Salary"));
		holder.job_area.setText(data.get(position).getString("City"));
		
		String LaunchDate = data.get(position).getString("CreateDate");
		// Shows characters 0–9 and 11–15 of CreateDate separated by three spaces, dropping the
		// character at index 10; the value needs at least 16 characters or substring throws.
		holder.launch_time.setText(LaunchDate.substring(0, 10) +"   "+ LaunchDate.substring(11, 16));
		// BrowseNum gets a fixed suffix.
		holder.scan_num.setText(data.get(position).getString("BrowseNum")+"次");
		
		// IsOpen false shows the first label, true the second.
		if (data.get(position).getBoolean("IsOpen") == false) {
			holder.baomi.setText("公开");
		}else{
			holder.baomi.setText("保密");
		}

		// Tags hold the position rather than the row, so a handler resolves it against the data
		// list.
		holder.modify.setTag(position);
		holder.delete.setTag(position);
		holder.baomi.setTag(position);
		holder.refresh.setTag(position);
		return convertView;
	}

	// Child views of one row, found once at inflation; modify is the layout wrapping the edit
	// action.
	public static class ViewHolder {

		TextView name;
		TextView sex;
		TextView older;
		TextView teach_type;
		TextView job_type;

		TextView degree;
		TextView job_year;
		TextView money;
		TextView job_area;
		TextView launch_time;
		TextView scan_num;

		TextView baomi;
		TextView delete;
		TextView refresh;

		LinearLayout modify;
	}
}
