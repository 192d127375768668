/*
 * Shows a list of talent resumes and opens the detail screen for a tapped row. The list is a
 * TalentListAdapter over a MyData that starts empty, and onItemClick reads from that same field.
 * doWork dispatches on the clicked view's id: the add button opens AddRecruitActivity, and the
 * three filter buttons clear the adapter and call refreshData. refreshData and onPostExecute only
 * defer to BaseActivity.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.domain.C;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.util.Date;

public class MyRecruitActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView talent_list;
	private TalentListAdapter talentAdapter;
	private MyData data;
	private String jobType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrecruit);
		setHeaderTitle(R.string.my_recruit);
		talent_list = (ListView) findViewById(R.id.talent_list);
		talent_list.setOnItemClickListener(this);
		data = new MyData();
		// The adapter is built over the same data field that onItemClick indexes by position, so a
		// row's position in the list must match its index in data.
		talentAdapter = new TalentListAdapter(this, R.layout.item_talent_resume_list, data);
		talent_list.setAdapter(talentAdapter);
		talentAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshData() {
		super.refreshData();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.add_recruit:
			openIntent(AddRecruitActivity.class, R.string.add_recruit);
			break;
		case R.id.get_talent:
			// The get_talent, focus_talent and out_recruit branches are identical: each clears the
			// list and reloads, and none passes a filter of its own.
			talentAdapter.clear();
			refreshData();
			break;
		case R.id.focus_talent:
			talentAdapter.clear();
			refreshData();
			break;
		case R.id.out_recruit:
			talentAdapter.clear();
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, RecruitDetailActivity.class);
		Bundle bundle = new Bundle();
		// MyRow goes into the bundle as a Serializable under the key "Row", which is the key the
		// receiving activity must read.
		bundle.putSerializable("Row", data.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Builds ten identical sample rows: an image link, name, today's date formatted with C.df_yMd,
	 * a fixed time, and numeric age, experience, degree and pay fields.
	 */
	public MyData testDta() {
		MyData data = new MyData();
		for (int i = 0; i < 10; i++) {
			MyRow row = new MyRow();
			row.put("SmallImage", "http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=%E7%8C%AB%E5%92%AA&step_word=&pn=11&spn=0&di=180138464880&pi=&rn=1&tn=baiduimagedetail&is=&istype=0&ie=utf-8&oe=utf-8&in=&cl=2&lm=-1&st=undefined&cs=3046880418%2C3879780453&os=2900206612%2C3688815505&simid=3502413785%2C216665503&adpicid=0&ln=1991&fr=&fmq=1447404793999_R&ic=undefined&s=undefined&se=&sme=&tab=0&width=&height=&face=undefined&ist=&jit=&cg=&bdtype=0&objurl=http%3A%2F%2Fabc.2008php.com%2F2013_Website_appreciate%2F2013-10-23%2F20131023021015.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fwkv_z%26e3Bdaabrir_z%26e3Bv54AzdH3FDjft2g_gjof_z%26e3Brir%3Ft1%3Dldb98l%26p5ry%3Dl88&gsm=0");
			row.put("Name", "测试球会");
			row.put("LaunchDate", C.df_yMd.format(new Date()));
			row.put("Sex", "女");
			row.put("Older", 28);
			row.put("Teach", "瑜伽");
			row.put("JobYear", 15);
			row.put("Degree", 10010);
			row.put("LaunchTime", "16:46");
			row.put("Money", 5500);
			data.add(row);
		}
		return data;
	}
}
