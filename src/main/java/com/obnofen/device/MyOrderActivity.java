/*
 * Shows the member's orders filtered by a status tab, with pull-to-refresh, detail, pay and delete
 * actions. The tab sets status (1, 0, 2 or -1) and reloads; refreshData sends that status and the
 * criteria c with GetOrderList, and onPostExecute appends the returned rows to the adapter. A tap
 * opens MyOrderDetailActivity, a long tap on an eligible order asks to delete it, and
 * processDialogOK posts the deletion, which reloads the list on success. A row's pay button calls
 * doWork, which opens OrderPayActivity. When the screen is opened with isSplash, back goes to
 * MemberActivity.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnofen.device.op.GetOrderList;
import com.obnofen.device.op.PostDeleteOrder;
import com.obnofen.domain.GolfCriteria;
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

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Status filter sent with GetOrderList; starts from the "status" extra and is then set by the
     * tab.
     */
    private int status = 1;
    private MyOrderAdapter adapter;
    private ListView listView;
    private GolfCriteria c;
    private MyData oderList = new MyData();
    /**
     * Tab radio button ids, in the order the "clickId" extra counts from 1.
     */
    private int[] clickTextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.share).setVisibility(View.INVISIBLE);
        setEText(R.id.header_title, getString(R.string.my_order));
        clickTextId = new int[]{R.id.order_title_paid, R.id.order_title_unpay, R.id.order_refund_pay, R.id.order_title_all};

        initView();

        final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
        final CustomPtrHeader mClassicHeader = new CustomPtrHeader(this);

        swipeRefreshLayout.setHeaderView(mClassicHeader);
        swipeRefreshLayout.addPtrUIHandler(mClassicHeader);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // The header is closed after a fixed 1800 ms, whether or not the load has
                // finished.
                refreshData(true, GetOrderList.class);
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.refreshComplete();
                    }
                }, 1800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    // 初始化布局
    private void initView() {

        RadioButton clickButton;
        // getExtras must be non-null; status and clickId are read separately, and both default to
        // 1.
        status = getIntent().getExtras().getInt("status", 1);
        // clickId is 1-based: clickId 2 picks index 1, order_title_unpay; a value outside 1 to 4
        // throws.
        clickButton = (RadioButton) findViewById(clickTextId[getIntent().getExtras().getInt("clickId", 1) - 1]);
        // The button is checked before the group listener is set, so this first selection does not
        // start another load.
        clickButton.setChecked(true);
        setClickColor(clickTextId[getIntent().getExtras().getInt("clickId", 1) - 1], clickTextId);

        adapter = new MyOrderAdapter(this, oderList);
        c = new GolfCriteria();
        listView = (ListView) findViewById(R.id.near_club_listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        addEmptyView(listView);
        // The empty view stays hidden until a load result decides whether to show it.
        hide(com.obnofen.common.R.id.emptyview);
        initList(listView, adapter, c, GetOrderList.class);

        RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setClickColor(checkedId, clickTextId);
                switch (checkedId) {
                    case R.id.order_title_paid:
                        status = 1;
                        break;
                    case R.id.order_title_unpay:
                        status = 0;
                        break;
                    case R.id.order_refund_pay:
                        status = 2;
                        break;
                    case R.id.order_title_all:
                        status = -1;
                        break;
                }

                // Hides the empty view before reloading with the new status.
                hide(com.obnofen.common.R.id.emptyview);

                refreshData(true, GetOrderList.class);
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void setClickColor(int clickid, int[] tabId) {
        // Colours the chosen tab white and every other tab with tab_title.
        for (int i = 0; i < tabId.length; i++) {
            if (clickid == tabId[i]) {
                setEColor(clickid, com.obnofen.common.R.color.white);
            } else {
                setEColor(tabId[i], R.color.tab_title);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the first one right after onCreate.
        refreshData(true, GetOrderList.class);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        MyAsyncTask task = new MyAsyncTask(this, GetOrderList.class);
        task.run(status, c);
    }

    public void doWork(View view) {
        // The tag is the row position that MyOrderAdapter set on the pay button.
        MyRow row = adapter.getItem((int) view.getTag());
        MyRow orderRow = new MyRow();

        // Builds a smaller row for the pay screen, renaming GoodsName to orderName and BillTotal
        // to TotalAmount.
        orderRow.put("orderName", row.getString("GoodsName"));
        orderRow.put("TotalAmount", row.getString("BillTotal"));
        orderRow.put("OrderID", row.getString("OrderID"));
        orderRow.put("IsCanstorepay", row.getBoolean("IsCanstorepay"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("row", orderRow);
        openIntent(OrderPayActivity.class, R.string.order_pay, bundle);
    }

    public void onPostExecute(Class<?> op, Result result) {
        super.onPostExecute(op, result);
        if (op == GetOrderList.class) {
            if (result.code == RT.SUCCESS) {
                oderList = (MyData) result.obj;
                // Rows are appended, not swapped in; the empty view appears only when this result
                // is empty and the adapter holds nothing.
                if (oderList.size() > 0) {
                    hide(com.obnofen.common.R.id.emptyview);
                    for (MyRow row : oderList) {
                        adapter.add(row);
                    }
                } else if (adapter.getCount() == 0) {
                    show(com.obnofen.common.R.id.emptyview);
                }
                adapter.notifyDataSetChanged();
            } else {
                show(com.obnofen.common.R.id.emptyview);
                UI.showToast(this, result.msg);
            }
        } else if (op == PostDeleteOrder.class) {
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, "删除成功", 5000);
                refreshData(true, GetOrderList.class);
            } else {
                UI.showToast(this, result.msg);
            }
        }
    }

    public void onItemClick(AdapterView<?> listView, View itemView, int position,
                            long id) {
        MyRow row = (MyRow) listView.getItemAtPosition(position);
        // PayType "3" orders always open the detail; other orders open it only when OrderStatus is
        // not 0.
        if (!row.getString("PayType").equals("3")) {
            int status = Integer.parseInt(row.getString("OrderStatus"));
            if (status != 0) {
                Intent i = new Intent(this, MyOrderDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("row", row);
                i.putExtras(b);
                startActivity(i);
            }
        } else {
            Intent i = new Intent(this, MyOrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("row", row);
            i.putExtras(b);
            startActivity(i);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View itemView, int position,
                                   long id) {
        MyRow row = (MyRow) listView.getItemAtPosition(position);
        // Only orders whose PayType is not "3" and whose OrderStatus is 0 offer deletion;
        // returning true marks the long press as handled.
        if (!row.getString("PayType").equals("3")) {
            int status = Integer.parseInt(row.getString("OrderStatus"));
            if (status == 0) {
                // The row goes along as the dialog tag and comes back in processDialogOK; 200 is
                // the request code.
                UI.showDialog(this, getString(R.string.prompt), getString(R.string.confirm_delete_order), true, 200, row, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public void processDialogOK(int requestCode, Object tag) {
        super.processDialogOK(requestCode, tag);
        // The tag is the order row from onItemLongClick; requestCode is not checked, and this
        // class shows no other dialog.
        MyRow row = (MyRow) tag;
        MyAsyncTask task = new MyAsyncTask(MyOrderActivity.this, PostDeleteOrder.class, true);
        task.run(row.getString("OrderID"));

    }

    @Override
    public void back() {
        // When opened with isSplash true, back opens MemberActivity and closes this screen;
        // onKeyDown does the same for the back key.
        if (getIntent().getExtras().getBoolean("isSplash", false)) {
            openIntent(MemberActivity.class, R.string.health_file);
            finish();
        } else {
            super.back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getIntent().getExtras().getBoolean("isSplash", false)) {
            openIntent(MemberActivity.class, R.string.health_file);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
