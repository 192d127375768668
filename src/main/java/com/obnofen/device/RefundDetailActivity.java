/*
 * Shows one refund's details, looked up by the "refundNo" extra. onCreate reads that number and
 * calls refreshData, which runs GetRefundDetail. onPostExecute stores the returned row and hands
 * it to initView, which fills in the amount, count, joined verification codes, account, date and
 * progress markers. On failure only a toast with the server message is shown.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.obnofen.device.op.GetRefundDetail;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

import java.util.Date;

public class RefundDetailActivity extends BaseActivity {
	private MyRow detailrow;
	private String refundNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title,getString(R.string.refund_detail));
		Bundle b = getIntent().getExtras();
		refundNo = b.getString("refundNo");
		refreshData();
	}

	/**
	 * Verification codes are joined with commas and the trailing comma is cut. Example: codes "A"
	 * and "B" build "A,B," and show "A,B"; no codes show an empty text.
	 */
	@SuppressLint("StringFormatMatches")
	private void initView(MyRow r) {
		setEText(R.id.price, "￥" + r.getString("refundMoney"));
		setEText(R.id.num, r.getInt("refundNum") + "");
		// The "ValidCode" entry must hold a MyData list; the cast fails for any other type.
		MyData data = (MyData) r.get("ValidCode");
		StringBuilder verifystr = new StringBuilder();
		if (data.size() > 0) {
			for (MyRow row : data) {
				verifystr.append(row.getString("ValidCode") + ",");
			}
		}

		setEText(
				R.id.verify,
				verifystr.length() > 0 ? verifystr.toString().substring(0,
						verifystr.toString().length() - 1) : "");
		setEText(R.id.account, r.getString("refundType"));
		setEText(
				R.id.refund_tip,
				String.format(getString(R.string.refund_tip),
						r.getString("refundType"), r.getString("refundMoney"),
						r.getString("refundType")));
		setEText(R.id.apply_date,
				C.df_yMdHm.format(new Date(r.getString("refundDate"))));
		// Progress markers build up: status 4 checks only the first step, 1 adds the second, and 2
		// adds all three. Any other status leaves the layout's defaults.
		int status = r.getInt("refundStatus");
		if (status == 4) {// 待审核
			((RadioButton) findViewById(R.id.has_apply)).setChecked(true);
		} else if (status == 1) {// 退款中
			((RadioButton) findViewById(R.id.has_apply)).setChecked(true);
			findViewById(R.id.refunding_view).setBackgroundColor(
					getResources().getColor(R.color.goldcolor));
			((RadioButton) findViewById(R.id.refunding)).setChecked(true);
		} else if (status == 2) {// 退款成功
			((RadioButton) findViewById(R.id.has_apply)).setChecked(true);
			findViewById(R.id.refunding_view).setBackgroundColor(
					getResources().getColor(R.color.goldcolor));
			((RadioButton) findViewById(R.id.refunding)).setChecked(true);
			findViewById(R.id.finish_view).setBackgroundColor(
					getResources().getColor(R.color.goldcolor));
			((RadioButton) findViewById(R.id.finish)).setChecked(true);
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetRefundDetail.class);
		task.run(refundNo);
	}

	public void doWork(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {

		}
	}

	@Override
	public void onPostExecute(Class<?> clz, Result result) {
		super.onPostExecute(clz, result);
		if (clz == GetRefundDetail.class) {
			if (result.code == RT.SUCCESS) {
				// Kept in a field so the loaded row outlives the callback.
				detailrow = (MyRow) result.obj;
				initView(detailrow);
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}
}
