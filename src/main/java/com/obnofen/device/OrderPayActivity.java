/*
 * Pays for an order with one of three methods chosen by radio buttons: 1 Alipay, 2 WeChat, 3 pay
 * at the store. The pay button sends the PayInfo, built from the intent row, through PostPayment.
 * On success the returned string becomes the Alipay order info or the WeChat prepay ID, and store
 * payment counts as done at once. Alipay runs on a worker thread and reports back through
 * mHandler. WeChat results arrive as an action.finishWXPay broadcast to a receiver registered
 * after the request is sent. Every success path calls processDialogOK(PAY_SUCCESS), which opens
 * the order detail and finishes.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obnofen.alipay.PayResult;
import com.obnofen.device.op.GetPrepayIdTask;
import com.obnofen.device.op.PostPayment;
import com.obnofen.domain.C;
import com.obnofen.domain.PayInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MD5;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class OrderPayActivity extends BaseActivity {
	// 微信支付
	private PayReq req = new PayReq();
	/**
	 * Created along with the activity instance; sendPayReq registers the app ID on it before each
	 * request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private StringBuffer sb = new StringBuffer();
	private MyRow weiOrderinfo;
	/**
	 * Guards registerReceiver so repeated WeChat payments on this screen register the receiver
	 * once; onDestroy unregisters it.
	 */
	private boolean wxReceiverRegistered = false;
	// 支付宝支付
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private static final int PAY_SUCCESS = 3;

	/**
	 * Built by initdata; doWork changes ordertype, which selects the branch in onPostExecute.
	 */
	private PayInfo payinfo;
	/**
	 * Holds the string returned by PostPayment or GetPrepayIdTask: the Alipay order string for
	 * type 1, or the prepay ID for type 2.
	 */
	private String orderInfo;

	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					UI.showToast(OrderPayActivity.this, R.string.submit_success,
							5000);
					processDialogOK(PAY_SUCCESS, null);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(OrderPayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(OrderPayActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	private BroadcastReceiver mWXBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.finishWXPay")) {
				// A missing errCode defaults to -1 and counts as failure; only 0 is treated as
				// success.
				int errCode = intent.getIntExtra("errCode", -1);
				if (errCode == 0) {
					UI.showToast(OrderPayActivity.this, R.string.submit_success, 5000);
					processDialogOK(PAY_SUCCESS, null);
				} else {
					UI.showToast(OrderPayActivity.this, R.string.pay_fail);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		setEText(R.id.header_title, getString(R.string.order_pay));
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		Bundle bundle = this.getIntent().getExtras();
		MyRow payrow = U.getRow(bundle, "row");
		setEText(R.id.product_name, payrow.getString("orderName"));
		initdata(payrow);
		initView();
	}

	public void initdata(MyRow payrow) {
		payinfo = new PayInfo();
		payinfo.totalamount = payrow.getString("TotalAmount");
		payinfo.orderid = payrow.getString("OrderID");
		payinfo.ordername = payrow.getString("orderName");
		// Store payment is preselected and its layouts are shown only when IsCanstorepay is true;
		// otherwise Alipay is preselected and the store options are hidden.
		if (payrow.getBoolean("IsCanstorepay")){
			payinfo.ordertype=3;
			((RadioButton) findViewById(R.id.shop_to_pay)).setChecked(true);
			show(R.id.shop_to_pay_layout);
			show(R.id.shop_choose_layout);
		}
		else{
			payinfo.ordertype=1;
			((RadioButton) findViewById(R.id.bao_pay)).setChecked(true);
			hide(R.id.shop_to_pay_layout);
			hide(R.id.shop_choose_layout);
		}
		
	}

	private void initView() {
		// TotalAmount must be numeric or parseDouble throws; commas in the formatted text are
		// removed, so "1,200" would show as "1200".
		setEText(
				R.id.price,
				getString(R.string.money_tip)
						+ C.nf_a
								.format(Double.parseDouble(payinfo.totalamount))
								.replace(",", ""));
	}

	/**
	 * Each method row checks its own radio button, unchecks the other two by hand and sets the
	 * matching ordertype; the pay button only triggers refreshData.
	 */
	public void doWork(final View v) {
		RadioButton zhifubao = (RadioButton) findViewById(R.id.bao_pay);
		RadioButton weixin = (RadioButton) findViewById(R.id.wei_pay);
		RadioButton dian = (RadioButton) findViewById(R.id.shop_to_pay);
		switch (v.getId()) {
		case R.id.bao_pay_layout:
			zhifubao.setChecked(true);
			weixin.setChecked(false);
			dian.setChecked(false);
			payinfo.ordertype = 1;
			break;
		case R.id.wei_pay_layout:
			weixin.setChecked(true);
			zhifubao.setChecked(false);
			dian.setChecked(false);
			payinfo.ordertype = 2;
			break;
		case R.id.shop_choose_layout:
			dian.setChecked(true);
			zhifubao.setChecked(false);
			weixin.setChecked(false);
			payinfo.ordertype = 3;
			break;
		case R.id.pay:
            refreshData();
			break;
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, PostPayment.class);
		task.run(payinfo);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostPayment.class) {
			if (result.code == RT.SUCCESS) {
				orderInfo = result.obj.toString();
				// 1: 支付宝, 2: 微信, 3: 到店支付
				switch (payinfo.ordertype) {
				case 1:
					aliPay();
					break;
				case 2:
					// orderInfo must already hold the prepay ID when genPayReq builds the request;
					// the receiver is registered after sending, and the flag keeps it to a single
					// registration.
					genPayReq();
					sendPayReq();
					IntentFilter filter = new IntentFilter();
					filter.addAction("action.finishWXPay");
					if (!wxReceiverRegistered) {
						registerReceiver(mWXBroadcastReceiver, filter);
						wxReceiverRegistered = true;
					}
					break;
				case 3:
					UI.showToast(OrderPayActivity.this, R.string.submit_success, 5000);
					processDialogOK(PAY_SUCCESS, null);
					break;
				}
			} else {
				UI.showToast(this, result.msg);
			}

		} else if (op == GetPrepayIdTask.class) {
			if (result.code == RT.SUCCESS) {
				orderInfo = result.obj.toString();
				genPayReq();
				sendPayReq();
				IntentFilter filter = new IntentFilter();
				filter.addAction("action.finishWXPay");
				if (!wxReceiverRegistered) {
					registerReceiver(mWXBroadcastReceiver, filter);
					wxReceiverRegistered = true;
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	public void aliPay() {
		// 订单信息

		Log.d("orderINFO-------------", orderInfo);
		// The result string is handed to mHandler as an SDK_PAY_FLAG message, so the toast and the
		// navigation on success run on the main thread.
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(OrderPayActivity.this);
				String result = alipay.pay(orderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Fills the PayReq from orderInfo plus a nonce and a timestamp in whole seconds. For example,
	 * 12345678 ms gives "12345". The nonce is the MD5 digest of a random number below 10000.
	 */
	private void genPayReq() {
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";// 商户号
		req.prepayId = orderInfo;// 获取到的充值订单号
		req.packageValue = "Sign=WXPay";
		req.nonceStr = MD5.getMessageDigest(String.valueOf(
				new Random().nextInt(10000)).getBytes());// 随机字符串，不长于32
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Insertion order matters: the keys go in ascending alphabetical order, and genAppSign
		// joins them in iteration order, so the signed string keeps that order.
		LinkedHashMap<String, String> signParams = new LinkedHashMap<String, String>();
		signParams.put("appid", req.appId);
		signParams.put("noncestr", req.nonceStr);
		signParams.put("package", req.packageValue);
		signParams.put("partnerid", req.partnerId);
		signParams.put("prepayid", req.prepayId);
		signParams.put("timestamp", req.timeStamp);
		req.sign = genAppSign(signParams);
		sb.append("sign\n" + req.sign + "\n\n");
		Log.e("orion", signParams.toString());

	}

	private void sendPayReq() {
		// The app must be registered with the API object before sendReq hands the request over.
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}

	/**
	 * Builds "appid=…&noncestr=…&…&timestamp=…&key=" followed by the API key and returns its
	 * uppercased MD5 digest. For example, entries a=1 and b=2 would hash "a=1&b=2&key=" plus the
	 * key.
	 */
	private String genAppSign(LinkedHashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			sb.append(key);
			sb.append('=');
			sb.append(val);
			sb.append('&');
		}
		sb.append("key=");
		// 注意key的值在微信支付那边查
		sb.append("YOUR_WX_API_KEY");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("WXappSign", appSign);
		return appSign;
	}

	@Override
	public void processDialogOK(int id, Object o) {
		super.processDialogOK(id, o);
		// Opens the order detail with this OrderID and pay=true, then finishes so going back does
		// not return to the payment screen.
		if (id == PAY_SUCCESS) {
			Bundle bundle = new Bundle();
			bundle.putString("OrderID", payinfo.orderid);
			bundle.putBoolean("pay", true);
			openIntent(MyOrderDetailActivity.class, R.string.order_detail,
					bundle);
			finish();
		}else if(id==102){
			finish();
		}
	}

	@Override
	public void back() {
		Dialog dialog = (new AlertDialog.Builder(this))
				.setTitle("确认")
				.setMessage(getString(R.string.pay_cancel_info))
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						})
				.setPositiveButton("离开",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								finish();
							}
						}).create();
		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key shows the same confirmation as back() and returns true to consume the
		// event; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog dialog = (new AlertDialog.Builder(this))
					.setTitle("确认")
					.setMessage(getString(R.string.pay_cancel_info))
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							})
					.setPositiveButton("离开",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									finish();
								}
							}).create();
			dialog.show();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
		// which is the case unless a WeChat payment was sent, so the exception is ignored.
		try {
			unregisterReceiver(mWXBroadcastReceiver);
		} catch (IllegalArgumentException e) {

		}
	}
}
