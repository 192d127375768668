/*
 * Binds person rows into teacher_grid_list_item: photo with a default placeholder, name, job, a
 * praise count in parentheses when above zero, and a praise icon chosen by IsPraise. The praise
 * layout is tagged with the position so a click on it can tell which item it belongs to.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TeacherGridListAdapter extends BaseAdapter {

	public TeacherGridListAdapter(BaseActivity a, MyData d) {
		super(a, R.layout.teacher_grid_list_item, d);

	}

	@Override
	protected void display(int position, View convertView, MyRow r) {
		super.display(position, convertView, r);
		if (r != null) {
			setImage(convertView, R.id.teacher_image, r.getString("SelfImage"),
					R.drawable.defult_member, 0);
			setEText(convertView,
					R.id.teacher_name,
					r.getString("Name"));
			setEText(convertView, R.id.teach_type, r.getString("Job"));
			// PraiseCount must parse as an integer or parseInt throws; for example "3" shows
			// "(3)", while "0" leaves great_num untouched.
			if(Integer.parseInt(r.getString("PraiseCount"))>0){
				setEText(convertView,R.id.great_num,"("+r.getString("PraiseCount")+")");
			}
			
			LinearLayout praisel=(LinearLayout)convertView.findViewById(R.id.coach_praise_layout);
			TextView praise=(TextView)convertView.findViewById(R.id.coach_praise);
			if(r.getBoolean("IsPraise")){
				praise.setBackgroundResource(R.drawable.praise);
			}else{
				praise.setBackgroundResource(R.drawable.praisecancel);
			}
			praisel.setTag(position);
		}
	}
}
