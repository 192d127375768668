/*
 * Lists recruitment posts for the shop and post IDs passed in the intent. refreshData runs
 * GetAPPotherRecruitmentList with ShopId, Id and the shared Criteria c. Each successful, non-empty
 * result is appended to the adapter rather than replacing its rows. Tapping a row opens
 * RecruitDetailActivity with that row serialized under "Row".
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetAPPotherRecruitmentList;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class AllClubRecruitActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	private MyData data;
	private AllJobListAdapter jobAdapter;
	/**
	 * The same Criteria object goes to initList and to every request, so both work from the same
	 * state.
	 */
	private Criteria c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cluball_recruit);
		setHeaderTitle(R.string.all_works);
		
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		
		c = new Criteria();
		
		ListView job_list = (ListView) findViewById(R.id.works_list);
		job_list.setOnItemClickListener(this);
		MyData data = new MyData();
		jobAdapter = new AllJobListAdapter(this, data);
		initList(job_list, jobAdapter,c, GetAPPotherRecruitmentList.class);
		refreshData();
		
	}
	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetAPPotherRecruitmentList.class);
		// Missing ShopId or Id extras are sent as 0.
		task.run(getIntent().getIntExtra("ShopId", 0),getIntent().getIntExtra("Id", 0), c);
	}
	
	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if(op == GetAPPotherRecruitmentList.class){
			if(result.code == RT.SUCCESS)
			{
				data = (MyData) result.obj;
				// An empty result leaves the list as it was, with no change notification.
				if(data.size() > 0)
				{	
					for (MyRow row : data) {
						jobAdapter.add(row);
					}
					jobAdapter.notifyDataSetChanged();
				}
			}
		}
				
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		MyRow row = (MyRow) list.getItemAtPosition(position);
		Intent i = new Intent(this, RecruitDetailActivity.class);
		Bundle b = new Bundle();
		// The whole row travels in the extra, so the detail screen reads its fields from "Row"
		// rather than fetching them again.
		b.putSerializable("Row", row);
		i.putExtras(b);
		startActivity(i);
	}
}
