/*
 * Shows the order name, the Name field and a tip with the session's mobile number, all taken from
 * the row in the intent extras. finish opens ProductDetailActivity with an empty MyRow under the
 * "Row" key and keeps this screen open. see_detail opens the order detail with pay=true and then
 * closes this screen.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnofen.domain.BC;
import com.obnofen.domain.PayInfo;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderPaySuccActivity extends BaseActivity {
	private PayInfo payinfo;
	private MyRow payrow;
	private PayReq req = new PayReq();
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private StringBuffer sb = new StringBuffer();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay_succ);
		Bundle bundle = this.getIntent().getExtras();
		payrow = U.getRow(bundle, "row");
		setEText(R.id.product_name, payrow.getString("orderName"));
		setEText(R.id.club_name, payrow.getString("Name"));
		String tips = getString(R.string.pay_succ_tips);
		// String.format puts the mobile number into the first placeholder of the pay_succ_tips
		// text.
		setEText(R.id.pay_succ_tips, String.format(tips, BC.session.m.MobileNO));
	}

	public void doWork(final View v) {
		switch (v.getId()) {
		case R.id.finish:
			// Unlike see_detail, this case does not call finish, so this screen stays in the back
			// stack.
			Intent intent=new Intent(this, ProductDetailActivity.class);
			Bundle bundle=new Bundle();
			MyRow myRow=new MyRow();
			bundle.putSerializable("Row", myRow);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.see_detail:
			 bundle = new Bundle();
			bundle.putString("OrderID", payrow.getString("OrderID"));
			bundle.putBoolean("pay", true);
			openIntent(MyOrderDetailActivity.class, R.string.order_detail,
					bundle);
			finish();
			break;
		}
	}
}
