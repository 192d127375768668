/*
 * Shows one order's details and its tickets, loaded from the server by the GetOrderDetail task.
 * onCreate takes the order id from the extras, builds three empty list adapters in getList and
 * wires pull-to-refresh. onResume and each pull clear the adapters and call refreshData, which
 * runs the fetch. onPostExecute stores the returned row in detailrow. initView then fills the
 * summary and sets which action buttons show, and unless PayType is "3" showListData fills the
 * usable, used and refunded ticket lists. doWork handles button taps using detailrow, so the
 * buttons depend on that row being loaded.
 */
package com.obnofen.device;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetOrderDetail;
import com.obnofen.device.op.PostCancelOrder;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.EncodingHandler;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Date;

public class MyOrderDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Adapters for the usable, used and refunded ticket lists. They are created once in getList
	 * and are only cleared and refilled after that.
	 */
	private OrderDetailAdapter paidadapter;
	private OrderDetailAdapter usedadapter;
	private RefundOrderItemAdapter refundadapter;
	/**
	 * OrderCode is the order id sent to every server task and encoded into the codes drawn by
	 * onImageZoom; goodsID is taken from the first usable ticket in showListData.
	 */
	private String OrderCode, goodsID, ticketValidityDate;
	/**
	 * Latest order row from GetOrderDetail. Without the pay flag it starts as the row passed in
	 * the extras until the first fetch replaces it; with the flag it stays null until then.
	 */
	private MyRow detailrow;
	/**
	 * Ticket lists taken from the fetched row; onItemClick indexes CanUse by list position, so it
	 * must match the order of the rows in paidadapter.
	 */
	private MyData CanUse, Used, Refunded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.order_detail));
		// The extras must be present: with "pay" true only OrderID is read, otherwise a full order
		// row is expected under "row".
		Bundle intent = getIntent().getExtras();
		if (intent.getBoolean("pay")) {
			OrderCode = intent.getString("OrderID");
		} else {
			detailrow = U.getRow(intent, "row");
			OrderCode = detailrow.getString("OrderID");
		}
		// The adapters must exist before any fetch result arrives, because showListData adds rows
		// straight into them.
		getList();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(MyOrderDetailActivity.this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Clearing first keeps a refetch from appending duplicate rows to those already
				// listed.
				if (paidadapter != null)
					paidadapter.clear();
				if (usedadapter != null)
					usedadapter.clear();
				if (refundadapter != null)
					refundadapter.clear();
				refreshData();
				// The header closes after a fixed 1800 ms, whether or not the fetch has returned.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
		});
	}

	/**
	 * onResume also runs right after onCreate, so the first fetch starts here. Coming back from
	 * the refund or comment screens fetches again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (paidadapter != null)
			paidadapter.clear();
		if (usedadapter != null)
			usedadapter.clear();
		if (refundadapter != null)
			refundadapter.clear();
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// The result comes back through onPostExecute with op set to GetOrderDetail.class.
		new MyAsyncTask(MyOrderDetailActivity.this, GetOrderDetail.class)
				.run(OrderCode);
	}

	/**
	 * Only the paid and refund lists use this activity as their click listener; taps on used
	 * tickets are not handled.
	 */
	public void getList() {
		MyData data = new MyData();
		paidadapter = new OrderDetailAdapter(this, data);
		ListView lv = (ListView) findViewById(R.id.order_paid_listView);
		lv.setOnItemClickListener(this);
		lv.setAdapter(paidadapter);
		MyData datas = new MyData();
		usedadapter = new OrderDetailAdapter(this, datas);
		ListView listView = (ListView) findViewById(R.id.order_used_listView);
		listView.setAdapter(usedadapter);
		MyData refundData = new MyData();
		refundadapter = new RefundOrderItemAdapter(this, refundData);
		ListView refundListView = (ListView) findViewById(R.id.refund_listView);
		refundListView.setAdapter(refundadapter);
		refundListView.setOnItemClickListener(this);
	}

	private void initView(MyRow detail) {
		// The server time uses a "T" separator; replacing it and later cutting at the last colon
		// drops the seconds, so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. The value must
		// contain at least one colon.
		String OrderDate = detail.getString("OrderDate").replace("T", " ");
		// PayType 3: paid at the store, only the summary is shown
		if (detail.getString("PayType").equals("3")) {
			hide(R.id.order_paid);
			hide(R.id.order_used);
			hide(R.id.refund_layout);
			hide(R.id.order_cancel_notice);
			show(R.id.store_pay_layout);
			show(R.id.ordercancel);
			setEText(R.id.club_name, detail.getString("ShopName"));
			setEText(R.id.product_name, detail.getString("GoodsName"));
			setEText(R.id.number, detail.getString("TotalCount"));
			setEText(R.id.order_no, detail.getString("OrderNo"));
			setEText(R.id.order_price, detail.getString("TotalPrice"));
			setEText(R.id.order_date,
					OrderDate.substring(0, OrderDate.lastIndexOf(":")));
			setImage(R.id.club_image, detail.getString("Img"),
					R.drawable.default_club);
			return;
		}
		setEText(R.id.club_name, detail.getString("ShopName"));
		setEText(R.id.product_name, detail.getString("GoodsName"));
		setEText(R.id.number, detail.getString("TotalCount"));
		setEText(R.id.order_no, detail.getString("OrderNo"));
		setEText(R.id.order_price, detail.getString("TotalPrice"));
		setEText(R.id.order_date,
				OrderDate.substring(0, OrderDate.lastIndexOf(":")));
		setImage(R.id.club_image, detail.getString("Img"),
				R.drawable.default_club);
		// Button visibility is set in layers: give needs usable tickets and IsCanActive, comment
		// needs used tickets and no comment yet, and then the gift state or refund state below can
		// override both.
		if (detail.size() > 0) {
			CanUse = (MyData) detail.get("CanUse");
			if (CanUse.size() > 0 && detail.getBoolean("IsCanActive")) {
				show(R.id.give);
			} else {
				hide(R.id.give);
			}
			Used = (MyData) detail.get("Used");
			if (Used.size() > 0 && !detail.getBoolean("IsHaveCommented")) {
				show(R.id.comment);
			} else {
				hide(R.id.comment);
			}
			// GiveStatus 2 on the first usable ticket switches to the gifted layout. Comment then
			// depends on that ticket's USEStatus instead of the Used list, and give, refund, pay
			// and cancel are all hidden.
			if (CanUse.size()>0&&CanUse.get(0).getInt("GiveStatus") == 2) {
				if (CanUse.get(0).getBoolean("USEStatus")
						&& !detail.getBoolean("IsHaveCommented")) {
					show(R.id.comment);
				} else {
					hide(R.id.comment);
				}
				hide(R.id.give);
				hide(R.id.refund_layout);
				hide(R.id.order_cancel_notice);
				hide(R.id.orderpay);
				hide(R.id.ordercancel);
			} else {
				// The cancel button is relabelled as a refund request only when the order is both
				// refundable and active.
				if (detail.getBoolean("IsCanRefund")
						&& detail.getBoolean("IsCanActive")) {
					setEText(R.id.ordercancel, R.string.appply_back);
					show(R.id.ordercancel);
					hide(R.id.order_cancel_notice);
				} else {
					hide(R.id.ordercancel);
					hide(R.id.order_cancel_notice);
				}
				// Any non-zero RefundStatus hides pay; status 1 also hides give, comment and
				// cancel.
				int RefundStatus = detail.getInt("RefundStatus");
				if (RefundStatus != 0) {
					hide(R.id.orderpay);
					if (RefundStatus == 1) {
						hide(R.id.order_cancel_notice);
						hide(R.id.give);
						hide(R.id.comment);
						hide(R.id.ordercancel);
					}
				}
			}
		}
	}

	/**
	 * Handles taps by view id. Every branch reads detailrow, which in pay mode stays null until
	 * the first fetch succeeds.
	 */
	public void doWork(View view) {
		Bundle b = new Bundle();
		switch (view.getId()) {
		case R.id.comment:
			Intent in = new Intent(MyOrderDetailActivity.this,
					WriteProductCommentActivity.class);
			MyRow row = new MyRow();
			row.put("GoodsName", detailrow.getString("GoodsName"));
			row.put("OrderNo", detailrow.getInt("OrderNo"));
			// Takes GoodsID from the first used ticket, or from the first usable one when none is used.
			MyData ticketSrc = ((MyData) detailrow.get("Used")).size() > 0 ? (MyData) detailrow
					.get("Used") : (MyData) detailrow.get("CanUse");
			row.put("GoodsID", ticketSrc.get(0)
					.getInt("GoodsID"));
			b.putSerializable("row", row);
			in.putExtras(b);
			// Request code 1002; onActivityResult only passes results to the base class.
			startActivityForResult(in, 1002);
			break;

		case R.id.view_refund_detail:
			b.putString("orderID", detailrow.getString("OrderID"));
			openIntent(RefundDetailActivity.class,
					getString(R.string.refund_detail), b);
			break;

		case R.id.club_detail:
			Intent intent = new Intent(this, ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			// GoodsID must parse as an integer, or parseInt throws NumberFormatException.
			int goodsId = Integer.parseInt(detailrow.getString("GoodsID"));
			MyRow productRow = new MyRow();
			productRow.put("ID", goodsId);
			productRow.put("ShopID", detailrow.getString("ShopID"));
			bundle.putSerializable("Row", productRow);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.give:
			MyData da = (MyData) detailrow.get("CanUse");
			b.putSerializable("row", detailrow);
			b.putSerializable("data", da);
			openIntent(OrderGiveFriendActivity.class,
					detailrow.getString("GoodsName"), b);
			break;

		case R.id.ordercancel:
			// Store-paid orders are cancelled directly on the server. Other orders open the refund
			// screen with the whole row.
			if (detailrow.getString("PayType").equals("3")) {
				new MyAsyncTask(MyOrderDetailActivity.this,
						PostCancelOrder.class).run(OrderCode);
			} else {
				Intent intent1 = new Intent(this,RefundActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("Row", detailrow);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
			break;
		case R.id.online_pay:
		case R.id.orderpay:
			MyRow orderPayInfo = new MyRow();
			orderPayInfo.put("orderName", detailrow.getString("GoodsName"));
			orderPayInfo.put("TotalAmount", detailrow.getString("TotalPrice"));
			orderPayInfo.put("OrderID", OrderCode);
			orderPayInfo.put("IsCanstorepay", false);
			b.putSerializable("row", orderPayInfo);
			openIntent(OrderPayActivity.class, R.string.order_pay, b);
			// The detail screen closes once payment starts, so going back from payment does not
			// return here.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Encodes OrderCode as a 500x200 CODE_128 barcode and a 100x100 QR code and shows both in a
	 * dialog, with verifyCode as text. An encoding failure is printed and leaves that image null.
	 */
	public void onImageZoom(String verifyCode) {
		Bitmap BarCodeBitmap = null;
		try {
			BarCodeBitmap = EncodingHandler.createQRCode(OrderCode, 500, 200,
					BarcodeFormat.CODE_128);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		Bitmap QRCodeBitmap = null;
		try {
			QRCodeBitmap = EncodingHandler.createQRCode(OrderCode, 100, 100,
					BarcodeFormat.QR_CODE);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// show() comes first because AlertDialog installs its own layout when it is first shown,
		// which would replace a content view set earlier.
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.qr_image_dialog);
		ImageView image = (ImageView) ad.findViewById(R.id.barCode);
		ImageView qrCode = (ImageView) ad.findViewById(R.id.qrCode);
		TextView order_verify_vealue =(TextView) ad.findViewById(R.id.order_verify_vealue);
		order_verify_vealue.setText(verifyCode);
		image.setImageBitmap(BarCodeBitmap);
		qrCode.setImageBitmap(QRCodeBitmap);
	}

	/**
	 * Tags each ticket with CodeStatus 1 for usable, 2 for used and 3 for refunded before adding
	 * it to its adapter. The section headers show the server counts CanUseCount and UsedCount, not
	 * the list sizes.
	 */
	public void showListData(MyRow orderData) {
		int CanUseCount = orderData.getInt("CanUseCount");
		int UsedCount = orderData.getInt("UsedCount");
		if (orderData.size() > 0) {
			CanUse = (MyData) orderData.get("CanUse");
			if (CanUse.size() > 0) {
				// ActiveEndDate is parsed with Date(String), which throws IllegalArgumentException
				// on text it cannot read.
				setEText(R.id.ticket_validity, C.df_yMd.format(new Date(orderData.getString("ActiveEndDate"))));
				for (MyRow row : CanUse) {
					row.put("CodeStatus", 1);
					paidadapter.add(row);
				}
			}
			Used = (MyData) orderData.get("Used");
			if (Used.size() > 0) {
				for (MyRow row : Used) {
					row.put("CodeStatus", 2);
					usedadapter.add(row);
				}
			}
			Refunded = (MyData) orderData.get("Refund");
			if (Refunded.size() > 0) {
				for (MyRow row : Refunded) {
					row.put("CodeStatus", 3);
					refundadapter.add(row);
				}
			}
			int refundStatus = orderData.getInt("RefundStatus");
			// Every RefundStatus value takes this same branch, so each section shows or hides only
			// by whether its list is empty.
			switch (refundStatus) {
			case 0:
			default:
				if (CanUse.size() > 0) {
					show(R.id.order_paid);
					setEText(R.id.paid_count,
							getString(R.string.order_title_paid) + "("
									+ CanUseCount + "张)");
					// Runs after the rows are added so the height set on the list covers all of
					// them.
					UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.order_paid_listView));
					goodsID = CanUse.get(0).getString("GoodsID");
				} else {
					hide(R.id.order_paid);
				}
				if (Used.size() > 0) {
					show(R.id.order_used);
					setEText(R.id.used_count,
							getString(R.string.ticket_status_2) + "("
									+ UsedCount + "张)");
					UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.order_used_listView));
				} else {
					hide(R.id.order_used);
				}
				if (Refunded.size() > 0) {
					show(R.id.refund_layout);
					UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.refund_listView));
				} else {
					hide(R.id.refund_layout);
				}
				break;
			}
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetOrderDetail.class) {
			if (result.code == RT.SUCCESS) {
				detailrow = (MyRow) result.obj;
				// Both branches call initView; only non-store orders also fill the ticket lists,
				// which initView keeps hidden for PayType 3.
				if (detailrow.getString("PayType").equals("3")) {
					initView(detailrow);
				} else {
					initView(detailrow);
					showListData(detailrow);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == PostCancelOrder.class) {
			if (result.code == RT.SUCCESS) {
				// After a successful cancel the toast is shown with duration 5000 and the screen
				// closes.
				UI.showToast(this, getString(R.string.order_cancle_succ), 5000);
				finish();
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b= new Bundle();
		switch (parent.getId()) {
		case R.id.order_paid_listView:
			// position indexes CanUse directly, which relies on paidadapter having been filled
			// from CanUse in the same order.
			setBarcode(CanUse, position);
			break;
		case R.id.refund_listView:
			// Opens the refund detail by RefundNo, while the view_refund_detail button passes
			// orderID instead.
			MyRow r = (MyRow)parent.getItemAtPosition(position);
			b.putString("refundNo", r.getString("RefundNo"));
			openIntent(RefundDetailActivity.class,
					getString(R.string.refund_detail), b);
		default:
			break;
		}
	}

	/**
	 * Shows the chosen ticket's barcode and QR images, loaded by setImage from the row's BarCode
	 * and QRCode fields, with that ticket's OrderCode as the verify text.
	 */
	public void setBarcode(MyData data, int pos) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.qr_image_dialog);
		ImageView barCode = (ImageView) ad.findViewById(R.id.barCode);
		ImageView qrCode = (ImageView) ad.findViewById(R.id.qrCode);
		TextView order_verify_vealue = (TextView) ad
				.findViewById(R.id.order_verify_vealue);
		order_verify_vealue.setText(CanUse.get(pos).getString("OrderCode"));
		setImage(barCode, data.get(pos).getString("BarCode"),
				R.drawable.default_club);
		setImage(qrCode, data.get(pos).getString("QRCode"),
				R.drawable.default_club);
	}
}
