/*
 * Browses equipment, filtered by brand, top-level type and sub-type, with keyword search and
 * pull-to-refresh. Startup fires the brand and type requests, and every reply comes back through
 * onPostExecute, which branches on the request class. The first type reply stores the top-level
 * types, auto-selects the first, flips isSearch and asks for its sub-types. The sub-type reply
 * auto-selects the first sub-type and loads the list. Menu picks change one filter and reload, and
 * coming back from the detail or search screen also reloads.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetEquipmentList;
import com.obnofen.device.op.GetEquipmentSearch;
import com.obnofen.device.op.GetEquipmentTrademarkList;
import com.obnofen.device.op.GetEquipmentTypeList;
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

public class EquipmentBaseActivity extends BaseActivity implements
  AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
 private EquipmentListAdapter adapter;
 /**
  * These are parallel arrays: each name array has a code array of the same order, and menuSelected
  * reads both at the same index. They start empty so a menu opened before any reply shows nothing.
  */
 private String[] brandsArray, homesArray, sigleArray, sigleCodes,
   brandsCodes, homeCodes;
 private MyData data;
 private String typeId = "", sigleId = "", trademarkId = "", searchText;
 /**
  * isSearch is false until the top-level types are stored. After that, every type request is read
  * as a sub-type reply.
  */
 private boolean isSearch = false, isAll = false;

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_eqiupmentbase);
  setHeaderTitle(R.string.equipment_info);
  final EditText et = (EditText) findViewById(R.id.search);
  et.setOnEditorActionListener(this);
  brandsArray = new String[0];
  homesArray = new String[0];
  homeCodes = new String[0];
  sigleArray = new String[0];
  brandsCodes = new String[0];
  sigleCodes = new String[0];
  getBrands();
  getFunctions();
  // At this point isSearch is false and typeId is "", so this asks for the top-level types.
  getSigleUses(typeId);
  final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) this
    .findViewById(R.id.view_pager_ptr_frame);
  CustomPtrHeader customPtrHeader = new CustomPtrHeader(this);
  swipeRefreshLayout.setHeaderView(customPtrHeader);
  swipeRefreshLayout.addPtrUIHandler(customPtrHeader);
  swipeRefreshLayout.setPtrHandler(new PtrHandler() {

   @Override
   public void onRefreshBegin(PtrFrameLayout frame) {
    refreshData();
    // The spinner stops after a fixed 1800 ms whether or not the list request has finished.
    frame.postDelayed(new Runnable() {
     @Override
     public void run() {
      swipeRefreshLayout.refreshComplete();
     }
    }, 1800);
   }

   @Override
   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
     View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
      content, header);
   }
  });
 }

 private void getBrands() {
  new MyAsyncTask(this, GetEquipmentTrademarkList.class).run();
 }

 // The first request loads the top-level types, later ones the sub-types of typeId
 private void getSigleUses(String typeId) {
  // Until isSearch is set, the argument is ignored and "" is sent.
  if (isSearch) {
   new MyAsyncTask(this, GetEquipmentTypeList.class).run(typeId);
  } else {
   new MyAsyncTask(this, GetEquipmentTypeList.class).run("");
  }
 }

 private void getFunctions() {
  ListView lv = (ListView) findViewById(R.id.function_list);
  lv.setOnItemClickListener(this);
  MyData data = new MyData();
  adapter = new EquipmentListAdapter(this, data);
  lv.setOnItemClickListener(this);
  addEmptyView(lv);
  hide(com.obnofen.common.R.id.emptyview);
  initList(lv, adapter, GetEquipmentList.class);
 }

 @Override
 public void refreshData() {
  super.refreshData();
  // The list is cleared first because the GetEquipmentList reply only appends rows.
  if (adapter != null) {
   adapter.clear();
  }
  // An empty sigleId or trademarkId means no filter was chosen for that field.
  new MyAsyncTask(this, GetEquipmentList.class).run(sigleId, trademarkId);
 }

 public void search() {
  if (adapter != null) {
   adapter.clear();
  }
  new MyAsyncTask(this, GetEquipmentSearch.class).run(searchText);
 }

 @Override
 public void onPostExecute(Class<?> clz, Result res) {
  super.onPostExecute(clz, res);
  if (clz == GetEquipmentTrademarkList.class) {
   if (res.code == RT.SUCCESS) {
    MyData data = (MyData) res.obj;
    // An empty brand reply keeps the previous arrays.
    if (data.size() > 0) {
     brandsArray = new String[data.size()];
     brandsCodes = new String[data.size()];
     for (int i = 0; i < data.size(); i++) {
      brandsArray[i] = data.get(i).getString("name");
      brandsCodes[i] = data.get(i).getInt("id") + "";
     }
    }
   } else {
    UI.showToast(this, res.msg);
   }
  } else if (clz == GetEquipmentTypeList.class) {
   if (res.code == RT.SUCCESS) {
    MyData data = (MyData) res.obj;
    if (!isSearch) {
     if (data.size() > 0) {
      homesArray = new String[data.size()];
      homeCodes = new String[data.size()];
      for (int i = 0; i < data.size(); i++) {
       homesArray[i] = data.get(i).getString("text");
       homeCodes[i] = data.get(i).getInt("id") + "";
      }
      // The first top-level type is picked by default. Setting isSearch before the next call makes
      // getSigleUses send this typeId, which chains the sub-type request after the type reply.
      setEText(R.id.home_use, homesArray[0]);
      typeId = homeCodes[0];
      isSearch = true;

      getSigleUses(typeId);

     }
    } else {
     if (data.size() > 0) {
      if (data.size() > 0) {
       sigleArray = new String[data.size()];
       sigleCodes = new String[data.size()];
       for (int i = 0; i < data.size(); i++) {
        sigleArray[i] = data.get(i).getString("text");
        sigleCodes[i] = data.get(i).getInt("id") + "";
       }
       setEText(R.id.comm_use, sigleArray[0]);
       sigleId = sigleCodes[0];
      }
     } else {
      // With no sub-types, the list reloads with only the brand filter; otherwise it reloads with
      // the first sub-type.
      sigleId = "";
     }
     refreshData();
    }
   } else {
    UI.showToast(this, res.msg);
   }
  } else if (clz == GetEquipmentList.class) {
   if (res.code == RT.SUCCESS) {
    data = (MyData) res.obj;
    // An empty reply or a failed request shows the empty view.
    if (data.size() >= 1) {
     hide(com.obnofen.common.R.id.emptyview);
     for (MyRow row : data) {
      adapter.add(row);
     }
    } else {
     show(com.obnofen.common.R.id.emptyview);
    }
   } else {
    show(com.obnofen.common.R.id.emptyview);
    UI.showToast(this, res.msg);
   }
  } else if (clz == GetEquipmentSearch.class) {
   if (res.code == RT.SUCCESS) {
    data = (MyData) res.obj;
    // A search with no results leaves the list cleared but does not change whether the empty view
    // is showing.
    if (data.size() > 0) {
     hide(com.obnofen.common.R.id.emptyview);
     for (MyRow row : data) {
      adapter.add(row);
     }
    }
   } else {
    UI.showToast(this, res.msg);
   }
  }
 }

 public void doWork(View v) {
  switch (v.getId()) {
  case R.id.show_search:
   Intent intent = new Intent(this, SearchActivity.class);
   intent.putExtra("from", "equipment");
   // Request code 156 is shared with the detail screen, and onActivityResult reloads the list for
   // it whatever the result code.
   startActivityForResult(intent, 156);
   break;
  case R.id.brand_layout:
   showMenu(v, 1, 3, brandsArray);
   break;
  case R.id.home_use_layout:
   showMenu(v, 2, 3, homesArray);
   break;
  case R.id.comm_use_layout:
   showMenu(v, 3, 3, sigleArray);
   break;
  }
 }

 @Override
 public void menuSelected(View v, int index) {
  super.listSelected(v, index);
  switch (v.getId()) {
  case R.id.brand_layout:
   setEText(R.id.brand, brandsArray[index]);
   trademarkId = brandsCodes[index];
   hide(com.obnofen.common.R.id.emptyview);
   refreshData();
   break;
  case R.id.home_use_layout:
   // A new top-level type clears the sub-type names and text at once. sigleCodes and sigleId keep
   // their old values until the sub-type reply arrives.
   sigleArray = new String[0];
   setEText(R.id.comm_use, "");
   setEText(R.id.home_use, homesArray[index]);
   typeId = homeCodes[index];
   hide(com.obnofen.common.R.id.emptyview);
   getSigleUses(typeId);
   break;
  case R.id.comm_use_layout:
   setEText(R.id.comm_use, sigleArray[index]);
   sigleId = sigleCodes[index];
   hide(com.obnofen.common.R.id.emptyview);
   refreshData();
   break;
  }
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  MyRow row = (MyRow) parent.getItemAtPosition(position);
  Intent intent;
  switch (parent.getId()) {
  case R.id.function_list:
   intent = new Intent(this, EquipmentDetailActivity.class);
   // The row's "ID" value is passed to the detail screen under the extra key "id".
   intent.putExtra("id", row.getInt("ID"));
   startActivityForResult(intent, 156);
   break;
  }
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  switch (requestCode) {
  case 156:
   refreshData();
   break;
  }
 }

 @Override
 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
  // Only the search action is consumed. search() reads searchText at call time, so clearing it and
  // the field right after the call does not affect the request just started.
  if (actionId == EditorInfo.IME_ACTION_SEARCH) {
   searchText = getEText(R.id.search);
   search();
   setEText(R.id.search, "");
   searchText = "";
   return true;
  }

  return false;
 }
}
