/*
 * Drives an equipment browsing screen where a use-type radio group, a category list, a brand grid
 * and a search box all feed one equipment list. Every remote call goes through MyAsyncTask with an
 * op class, and onPostExecute routes each result by that class. onCreate starts the brand and
 * category loads. A successful category load triggers an equipment list reload. Picking a category
 * or brand stores its id in sigleId or trademarkId, and refreshData sends both ids to
 * GetEquipmentList, so the two filters combine. Search bypasses those filters and fills the same
 * list adapter.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class EquipmentBaseNewActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Holds the category rows from GetEquipmentTypeList; they are replaced on every successful
     * load.
     */
    private KnowledgeListAdapter LeftTypesAdapter;
    private KnowledgeRightListAdapter rightTypesAdapter;
    private EquipmentListAdapter adapter;
    private BrandGridAdapter brandAdapter;
    /**
     * Use type sent to GetEquipmentTypeList: "1" when home_use is checked, "2" for the other
     * button.
     */
    private String typeId = "1";
    /**
     * Both filters start empty, meaning no category or brand is chosen. They are only ever
     * overwritten, never cleared, so a choice persists until another replaces it.
     */
    private String sigleId = "";
    private String trademarkId = "";
    private MyData leftData;
    private ListView typelist;
    /**
     * The two radio button ids that setClickColor recolors together.
     */
    private int[] clickTextId;

    /**
     * Brand names and ids are kept as parallel arrays with one entry per row of the brand
     * response.
     */
    private String[] brandsArray;
    private String[] brandsCodes;
    private String[] homesArray;
    private String[] homeCodes;
    /**
     * Last equipment or search result; its rows are copied into adapter.
     */
    private MyData data;
    private String searchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eqiupmentbase_new);
        setHeaderTitle(R.string.equipment_info);

        final EditText search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(this);

        // The arrays start empty so they are non-null before the brand response arrives.
        brandsArray = new String[0];
        brandsCodes = new String[0];
        homesArray = new String[0];
        homeCodes = new String[0];
        // Every adapter is created before getTypes runs, because the type callback fills
        // LeftTypesAdapter and then reloads into adapter.
        getBrands();
        getLeftTypes();
        getFunctions();
        getTypes();
        clickTextId = new int[]{R.id.home_use, R.id.comm_use};
        RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setClickColor(checkedId, clickTextId);

                if (checkedId == R.id.home_use) {
                    typeId = "1";
                } else {
                    typeId = "2";
                }
                // Reloading categories for the new use type also reloads the equipment list once
                // it succeeds.
                getTypes();
            }
        });

    }


    /**
     * Each id in ids is recolored. For example, with {home_use, comm_use} and clickid comm_use,
     * comm_use turns white and home_use gets tab_title; if clickid is not in ids, all get
     * tab_title.
     */
    public void setClickColor(int clickid, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (clickid == ids[i]) {
                setEColor(clickid, com.obnofen.common.R.color.white);
            } else {
                setEColor(ids[i], R.color.tab_title);
            }
        }
    }

    private void getBrands() {
        GridView brandlist = (GridView) findViewById(R.id.brand_grid);
        MyData data = new MyData();
        brandAdapter = new BrandGridAdapter(this, data);
        // The eighth cell, which opens the brand picker, shows the "more" label.
        brandAdapter.isKonwledge = true;
        brandlist.setAdapter(brandAdapter);
        brandlist.setOnItemClickListener(this);

        // The response is handled in the GetEquipmentTrademarkList branch of onPostExecute.
        MyAsyncTask task = new MyAsyncTask(this, GetEquipmentTrademarkList.class);
        task.run();
    }

    private void getLeftTypes() {
        typelist = (ListView) findViewById(R.id.type_list);
        MyData data = new MyData();
        LeftTypesAdapter = new KnowledgeListAdapter(this, data);
        typelist.setOnItemClickListener(this);
        typelist.setAdapter(LeftTypesAdapter);
    }

    public void getTypes() {
        MyAsyncTask task = new MyAsyncTask(this,
                GetEquipmentTypeList.class);
        task.run(typeId);
    }


    private void getFunctions() {
        ListView functionlist = (ListView) findViewById(R.id.function_list);
        functionlist.setOnItemClickListener(this);
        MyData data = new MyData();
        adapter = new EquipmentListAdapter(this, data);
        functionlist.setOnItemClickListener(this);
        initList(functionlist, adapter, GetEquipmentList.class);


    }

    /**
     * Queries equipment by the current category and brand ids, which are empty strings when none
     * is chosen.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        MyAsyncTask task = new MyAsyncTask(this, GetEquipmentList.class);
        task.run(sigleId, trademarkId);
    }

    /**
     * The adapter is cleared first so search results replace the shown rows.
     */
    public void search() {
        if (adapter != null) {
            adapter.clear();
        }
        MyAsyncTask task = new MyAsyncTask(this, GetEquipmentSearch.class);
        task.run(searchText);
    }

    @Override
    public void onPostExecute(Class<?> opClass, Result response) {
        super.onPostExecute(opClass, response);
        if (opClass == GetEquipmentTrademarkList.class) {
            if (response.code == RT.SUCCESS) {
                MyData gridData = (MyData) response.obj;

                // An empty brand response leaves the arrays empty and the grid unchanged. With 12
                // brands, both arrays get length 12 and all 12 rows are added, and the row at
                // index 8 gets its "Name" set before it is added.
                if (gridData.size() > 0) {
                    brandsArray = new String[gridData.size()];
                    brandsCodes = new String[gridData.size()];
                    for (int i = 0; i < gridData.size(); i++) {
                        brandsArray[i] = gridData.get(i).getString("name");
                        brandsCodes[i] = gridData.get(i).getInt("id") + "";
                        if (i == 8) {
                            MyRow row = gridData.get(i);
                            row.put("Name", "更多...");
                            brandAdapter.add(row);

                        } else {
                            brandAdapter.add(gridData.get(i));
                        }
                    }
                    brandAdapter.notifyDataSetChanged();
                }
            }

        } else if (opClass == GetEquipmentTypeList.class) {
            // Type rows replace the previous ones. Each successful load then reloads the equipment
            // list with the current filters.
            if (response.code == RT.SUCCESS) {
                leftData = (MyData) response.obj;
                LeftTypesAdapter.clear();
                for (MyRow row : leftData) {
                    LeftTypesAdapter.add(row);
                }
                refreshData(true, GetEquipmentList.class);
            } else {
                UI.showToast(this, response.msg);
            }


        } else if (opClass == GetEquipmentList.class) {
            // Rows are appended and this branch does not clear the adapter; a failed response is
            // ignored without a toast.
            if (response.code == RT.SUCCESS) {
                data = (MyData) response.obj;
                if (data.size() >= 1) {
                    for (MyRow row : data) {
                        adapter.add(row);
                    }
                }
            }
        } else if (opClass == GetEquipmentSearch.class) {
            if (response.code == RT.SUCCESS) {
                data = (MyData) response.obj;
                if (data.size() > 0) {
                    for (MyRow row : data) {
                        adapter.add(row);
                    }
                }

            }
        }
    }

    /**
     * Opens SearchActivity with "from" set to "equipment".
     */
    public void doWork(View view) {
        Intent i = new Intent(this, SearchActivity.class);
        i.putExtra("from", "equipment");
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row comes from the clicked view's own adapter, and the switch on the view id picks
        // the action.
        MyRow row = (MyRow) parent.getItemAtPosition(position);

        switch (parent.getId()) {
            case R.id.function_list:
                Intent i = new Intent(this, EquipmentDetailActivity.class);
                // Equipment rows are read with the key "ID", while brand and category rows use
                // "id".
                i.putExtra("id", row.getInt("ID"));
                startActivity(i);
                break;

            case R.id.brand_grid:
                // The eighth cell (position 7) opens MoreBrandActivity under request code 100,
                // whose answer arrives in onActivityResult. Any other cell filters by its brand
                // right away.
                if (position == 7) {
                    i = new Intent(this, MoreBrandActivity.class);
                    startActivityForResult(i, 100);
                } else {
                    trademarkId = row.getInt("id") + "";
                    refreshData(true, GetEquipmentList.class);
                }
                break;
            case R.id.type_list:
                // Setting the category keeps the current trademarkId, so the list is filtered by
                // both.
                sigleId = row.getInt("id") + "";
                refreshData(true, GetEquipmentList.class);
                break;

            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any non-null result for request 100 becomes the brand filter,
        // with the row built from the returned intent.
        if (requestCode == 100 && data != null) {
            MyRow row = U.toRow(data);
            trademarkId = row.getInt("id") + "";
            refreshData(true, GetEquipmentList.class);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action and false leaves other actions to default
        // handling. The text is passed to the task before the box and searchText are cleared.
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
