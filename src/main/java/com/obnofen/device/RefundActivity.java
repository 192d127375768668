/*
 * Shows the refund form for one order row passed in the intent extras under "Row", and sends the
 * refund request. onCreate reads that row, and initView derives a unit price and shows the payment
 * method. refreshData then fetches the refund reasons, and onPostExecute puts them into the list.
 * Taps on list rows or their checkboxes keep at most one chosen reason in redata and mirror its
 * "Name" into refundReason. The refund button posts the order, the count and the reason; on
 * success the returned ID opens RefundDetailActivity and this screen finishes.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obnofen.device.op.GetDrawBackReasons;
import com.obnofen.device.op.PostApplyOrderRefund;
import com.obnofen.domain.PayInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class RefundActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ReasonListAdapter adapter;
	private MyRow detailRow;
	private ListView list;
	/**
	 * Holds zero or one reason row; empty means no reason is chosen, and a new choice replaces the
	 * old one instead of adding to it.
	 */
	private MyData redata;//退款原因
	private String refundReason;
	private PayInfo payinfo;
	/**
	 * TotalPrice divided by TotalCount, reused whenever the count changes. Example: "90.00" over 3
	 * gives 30.0, and a CanUseCount of 2 then shows "￥60.00".
	 */
	private double onePrice;
	private String orderId;//订单id
	private final static int SDK_PAY_FLAG = 1;
	private MyData reasonData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);
		setEText(R.id.header_title,getString(R.string.appply_back));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		Bundle b = getIntent().getExtras();
		detailRow = U.getRow(b, "Row");
		initView();
		redata = new MyData();
		list = (ListView) findViewById(R.id.reason_list);
		list.setOnItemClickListener(this);
		MyData data = new MyData();
		// This adapter starts empty and is not attached to the list here; the list only gets an
		// adapter in onPostExecute once reasons arrive.
		adapter = new ReasonListAdapter(this,
				R.layout.item_reason_list,data);
		refreshData();
	}

	private void initView() {
		orderId = detailRow.getString("OrderID");
		setEText(R.id.name, detailRow.getString("GoodsName"));
		setEText(R.id.refund_num, detailRow.getString("CanUseCount"));
		int totalCount = detailRow.getInt("TotalCount");
		
		// Double.parseDouble throws on a missing or non-numeric price, so the row must carry a
		// numeric TotalPrice.
		double totalPrice = Double.parseDouble(detailRow.getString("TotalPrice"));
		onePrice = totalPrice/totalCount;
		setEText(R.id.refund_money,"￥"+String.format("%.2f", onePrice*detailRow.getInt("CanUseCount")));
		String payTypeDesc = "钱包账户";
		String PayType = detailRow.getString("PayType");
		if (!TextUtils.isEmpty(PayType)) {
			// A non-numeric PayType throws here; the values 1 and 2 pick their labels, and any
			// other number keeps the default label.
			int payType = Integer.parseInt(PayType);
			switch (payType) {
			case 1:
				payTypeDesc = "支付宝";
				break;
			case 2:
				payTypeDesc = "微信账户";
				break;
			}
		}
		setEText(R.id.refund_method, String.format(
				getString(R.string.re_method),payTypeDesc));
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetDrawBackReasons.class).run();
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.refund:
			MyAsyncTask task = new MyAsyncTask(this,
					PostApplyOrderRefund.class);
			// Sends the count as the displayed text and the reason as refundReason, which is still
			// null if no list row was tapped.
			task.run(orderId,getEText(R.id.refund_num),refundReason);
			break;
		case R.id.choose:
			// The checkbox's tag carries its reason row. Checking a row whose ID differs from the
			// stored one replaces it, checking the same row leaves it, and unchecking empties the
			// selection.
			boolean isChecked = ((CheckBox) view).isChecked();
			MyRow r = (MyRow) view.getTag();
			if (isChecked) {
				if (redata.size() == 0) {
					redata.add(r);
				} else { // 已经存在一条被选中的数据
					// 和以前选中的是同一条数据，不操作
					if(redata.get(0).getInt("ID") != r.getInt("ID")){
						redata.clear();
						redata.add(r);	
					}
				}
			} else {
				redata.clear();
			}
			break;
		case R.id.reduce:
			// The count never goes below 1. Example: 2 becomes 1 and the amount becomes onePrice ×
			// 1.
			if(Integer.parseInt(getEText(R.id.refund_num))==1)
				return;
			int reduceNum = Integer.parseInt(getEText(R.id.refund_num)) - 1;
			setEText(R.id.refund_num, reduceNum+"");
			setEText(R.id.refund_money,"￥"+String.format("%.2f", reduceNum*onePrice));
			break;
		case R.id.plus:
			// The upper limit is compared as text against CanUseCount, so the count can only rise
			// while it differs from that string.
			if(getEText(R.id.refund_num).equals(detailRow.getString("CanUseCount"))){
				UI.showToast(this, getString(R.string.max_refund));
				return;
			}
			int plusNum = Integer.parseInt(getEText(R.id.refund_num)) + 1;
			setEText(R.id.refund_num, plusNum+"");
			setEText(R.id.refund_money,"￥"+String.format("%.2f", plusNum*onePrice));
			break;

		}
	}

	

	@Override
	public void onPostExecute(Class<?> clz, Result result) {
		super.onPostExecute(clz, result);
		if (clz == GetDrawBackReasons.class) {
			if(result.code == RT.SUCCESS){
				reasonData = (MyData) result.obj;
				// A new adapter is built only for a non-empty result; otherwise the empty adapter
				// from onCreate is notified, and it is not set on the list.
				if(reasonData.size()>0){
					adapter = new ReasonListAdapter(this, R.layout.item_reason_list, reasonData);
					list.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				UI.setListViewHeightBasedOnChildren(list);
			}else{
				UI.showToast(this, result.msg);
			}		
		}else if(clz == PostApplyOrderRefund.class){
			if(result.code == RT.SUCCESS){
				MyRow r = (MyRow) result.obj;
				Bundle b = new Bundle();
				// The returned row's ID is passed as "refundNo", the extra RefundDetailActivity
				// reads to load its data.
				b.putString("refundNo", r.getString("ID"));
				UI.showToast(this, getString(R.string.refund_success_tips),3000);
				openIntent(RefundDetailActivity.class,getString(R.string.refund_detail),b);
				finish();
			}else{
				UI.showToast(this, result.msg);			
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> p, View view, int posi, long d) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.choose);
		boolean isChecked = cb.isChecked();
		// The tapped row's checkbox is toggled, and every other child view's checkbox is cleared,
		// so only one box shows as checked.
		for(int i=0;i<p.getCount();i++){
			if(i==posi){
				if (isChecked) {
					cb.setChecked(false);
				} else {		
					cb.setChecked(true);
				}		
			}else{
				CheckBox cb2 = (CheckBox) list.getChildAt(i).findViewById(R.id.choose);
				cb2.setChecked(false);
			}
		}
		MyRow r = (MyRow) cb.getTag();
		// isChecked holds the state before the toggle, so false here means the row has just become
		// selected.
		if (!isChecked) {
			if (redata.size() == 0) {
				redata.add(r);
			} else { // 已经存在一条被选中的数据
				// 和以前选中的是同一条数据，不操作
				if(redata.get(0).getInt("ID") != r.getInt("ID")){
					redata.clear();
					redata.add(r);					
				}
			}
		} else {
			redata.clear();
		}
		adapter.notifyDataSetChanged();
		// refundReason always follows redata: the chosen row's "Name", or null when nothing is
		// selected.
		if(redata.size()>0)
		refundReason = redata.get(0).getString("Name");
		else
		refundReason = null;
	}

}
