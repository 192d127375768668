/*
 * Lists the member's saved items for one collection type chosen from a menu. onCreate builds the
 * list and starts GetCollectType, whose result fills the menu labels and selects the first type's
 * ID as typekey. GetCollectListByType then loads items for typekey, replacing the adapter contents
 * each time. A tap opens a detail screen chosen by the row's CollectType; a long-press or delete
 * button asks PostCancelCollect to remove the item, and on success the list reloads.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnofen.device.op.GetCollectListByType;
import com.obnofen.device.op.GetCollectType;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyCollectListActivity extends BaseActivity {

	private ListView listView;
	private MyCollectAdapter adapter;
	private MyData data ;
	private MyData typeData;
	private String[] type;
	/**
	 * Used until GetCollectType returns, then set to the first type's ID, and after that to the
	 * one picked from the menu.
	 */
	private String typekey = "2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = new MyData();
		setContentView(R.layout.my_collectlist);
		
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		getList();
		// The type request and the list load from onResume run independently, so the first list
		// may use the default key "2" before the types arrive.
		new MyAsyncTask(this, GetCollectType.class, true).run();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetCollectListByType.class);
				frame.postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
	
	public void doWork(View view){
		switch (view.getId()) {
		case R.id.del_layout:
			int remove = (Integer) view.getTag();
			// The delete button's tag is a position in data; its CollectID and the current typekey
			// are sent to PostCancelCollect.
			int ID = data.get(remove).getInt("CollectID");
			new MyAsyncTask(this, PostCancelCollect.class, true).run( ID,typekey);
			break;
		case R.id.collect_type_layout:
			// The menu shows the type names; type stays null until GetCollectType succeeds with at
			// least one entry.
			showMenu(view,2 , 2, type);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void menuSelected(View view, int index) {
		super.menuSelected(view, index);
		if(type.length>0){
			setEText(R.id.collect_type_tv, type[index]);
			// type and typeData share the same order, so the menu index picks the matching ID.
			typekey = typeData.get(index).getString("ID");
			hide(com.obnofen.common.R.id.emptyview);
			refreshData(true, GetCollectListByType.class);
		}
	}
	
	public void getList(){
		listView = (ListView) findViewById(R.id.collect_list);
		adapter = new MyCollectAdapter(this, data);
		addEmptyView(listView);
		hide(com.obnofen.common.R.id.emptyview);
	    listView.setAdapter(adapter);
	    
	}
	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this,GetCollectListByType.class, true).run(typekey);
	}
	
	/**
	 * Chooses the detail screen by CollectType. Types 2, 3, 8 and 9 pass the whole row with its ID
	 * set to CollectID; 4 and 7 pass CollectID as a string, while 5 and 6 parse it to an int,
	 * which throws NumberFormatException if it is not numeric. Any other type starts nothing.
	 */
	public void ItemClick(int position){
		MyRow row = data.get(position);
		String itemId = row.getString("CollectID");
		String type = row.getString("CollectType");
		Intent i = new Intent();
        if(type.equals("2")){
        	i = new Intent(this, TrainClubDetailActivity.class);
        	Bundle b = new Bundle();
			row.put("ID", itemId);
			b.putSerializable("Row", row);
			i.putExtras(b);
        }else if(type.equals("3")){//产品
        	i = new Intent(this, ProductDetailActivity.class);
        	Bundle b = new Bundle();
			row.put("ID", itemId);
			b.putSerializable("Row", row);
			i.putExtras(b);
        }else if(type.equals("4")){//资讯
        	i = new Intent(this, InformationDetailActivity.class);
        	i.putExtra("id", itemId);
        }else if(type.equals("5")){//知识
        	i = new Intent(this,KnowledgeDetailActivity.class);
        	i.putExtra("id", Integer.parseInt(itemId));
        }else if(type.equals("6")){//器械
			i = new Intent(this,EquipmentDetailActivity.class);
			i.putExtra("id", Integer.parseInt(itemId));
		}else if(type.equals("7")){
			i = new Intent(this, BBSDetailActivity.class);
			i.putExtra("topId", itemId);
		}else if(type.equals("8")){//人才
			i = new Intent(this, MyTalentDetailActivity.class);
			i.putExtra("from", "");
			Bundle b = new Bundle();
			row.put("ID", itemId);
			b.putSerializable("Row", row);
			i.putExtras(b);
		}else if(type.equals("9")){//招聘
			i = new Intent(this, RecruitDetailActivity.class);
			Bundle b = new Bundle();
			row.put("ID", itemId);
			b.putSerializable("Row", row);
			i.putExtras(b);
		}else{
			return;
		}
        startActivity(i);
	}
	
	public void ItemLongClick(int position){
		// The list position is passed as the dialog tag, and processDialogOK reads it back to find
		// the item to cancel.
		UI.showDialog(this, getString(R.string.prompt),
				getString(com.obnofen.common.R.string.confirm_cancel_collect),
				true, 200, position, 0);
	}
	
	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		if (clazz == GetCollectListByType.class) { 
			if (result.code == RT.SUCCESS){ 
				data = (MyData) result.obj;
				// Unlike the coach list, each load clears the adapter first, so the result fully
				// replaces what was shown.
				adapter.clear();
				if(data.size()>0)
				{  
				   hide(com.obnofen.common.R.id.emptyview);
				   for(MyRow r : data){
						  adapter.add(r); 
					}	
				}else{
						show(com.obnofen.common.R.id.emptyview);
				}
				adapter.notifyDataSetChanged();
			}else{
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
				
		}else if (clazz==GetCollectType.class) {
		
			if(result.code == RT.SUCCESS){
				
				typeData = (MyData)result.obj;
				
				// With an empty result, type stays null and typekey keeps its current value.
				if(typeData.size() > 0){
					type = new String[typeData.size()];
					for(int i = 0 ; i < typeData.size() ;i ++){
						type[i] = typeData.get(i).getString("Name");
					}
					setEText(R.id.collect_type_tv, type[0]);
					typekey = typeData.get(0).getString("ID");
				}
			}else{
				UI.showToast(this, result.msg);
			}
		}else if(clazz == PostCancelCollect.class){ 
			if(result.code == RT.SUCCESS){
				refreshData();
				UI.showToast(this, "删除成功" ,5000);
			}else{
				UI.showToast(this, result.msg);
			}
		}
	}
	
	@Override
	public void processDialogOK(int type, Object tag) {
		super.processDialogOK(type, tag);
		// The tag is the position given in ItemLongClick, so it indexes data as loaded when the
		// dialog was opened.
		int remove = (Integer) tag;
		int ID = data.get(remove).getInt("CollectID");
		new MyAsyncTask(this, PostCancelCollect.class, true).run( ID,typekey);
	}
}
