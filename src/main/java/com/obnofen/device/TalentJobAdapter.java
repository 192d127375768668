/*
 * Binds job rows into a list layout with the view-holder pattern. A new view has its children
 * looked up once and cached in a ViewHolder tag, and a recycled view reuses them. Each call fills
 * the texts from the row at that position and keeps a per-position checked flag in checks, while
 * the checkbox itself is hidden.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TalentJobAdapter extends ArrayAdapter<MyRow> {

	private Context context;
	private LayoutInflater inflater;
	private MyData data;
	private int resource;
	/**
	 * One flag per row present at construction; positions must stay below this length.
	 */
	private boolean[] checks;

	public TalentJobAdapter(Context context, int layoutResourceId, MyData data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.data = data;
		this.checks = new boolean[data.size()];
		this.resource = layoutResourceId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(resource, null);

			holder.name = (TextView) convertView.findViewById(R.id.job_name);
			holder.money = (TextView) convertView.findViewById(R.id.job_money);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.experience = (TextView) convertView
					.findViewById(R.id.experience);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.launch_date = (TextView) convertView
					.findViewById(R.id.launch_date);
			holder.clubname = (TextView) convertView.findViewById(R.id.clubname);
			holder.area = (TextView) convertView.findViewById(R.id.area);

			holder.cb = (CheckBox) convertView.findViewById(R.id.choose);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(data.get(position).getString("Tittle"));
		holder.money.setText("薪资："+data.get(position).getString("Salary"));
		holder.num.setText("招聘"+data.get(position).getInt("Numbers")+"人");
		holder.experience.setText(data.get(position).getString("Experience"));
		holder.degree.setText(data.get(position).getString("Degree"));
		// Keeps only the first ten characters of CreateDate, so the value needs at least ten
		// characters or substring throws.
		holder.launch_date.setText(data.get(position).getString("CreateDate").substring(0, 10));
		holder.clubname.setText(data.get(position).getString("ShopName"));
		holder.area.setText(data.get(position).getString("City"));

		convertView.findViewById(R.id.choose).setVisibility(View.GONE);
		// The listener is replaced before setChecked, so on a recycled view the call fires the
		// listener for this position; in the other order the old listener would write this row's
		// state into the previous row's slot.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// 记录checkbox选中状态
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checks[position] = isChecked;
			}
		});

		holder.cb.setChecked(checks[position]);
		// Tagging the checkbox with its row lets code holding the view find the row it shows.
		holder.cb.setTag(data.get(position));

		return convertView;
	}

	public static class ViewHolder {
		TextView name;
		TextView money;
		TextView num;
		TextView experience;
		TextView degree;
		TextView launch_date;
		TextView clubname;
		TextView area;
		CheckBox cb;
	}
}
