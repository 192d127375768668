/*
 * Order confirmation screen for one goods item, received as a serialized "row" in the intent
 * extras. It shows the name, the type, the unit price and a running total. The promotion price is
 * used when IsPromotion is set. The reduce and plus buttons change the quantity and recompute
 * total = price × quantity. Stock is limited by left when TotalNumber is present. Submitting runs
 * PostSubmitOrder. On success the order id and total are added to the row, which is then passed on
 * to OrderPayActivity.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.device.op.PostSubmitOrder;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

import java.math.BigDecimal;

public class CreateOrderActivity extends BaseActivity {

	/**
	 * 剩余数量
	 */
	private int left;
	/**
	 * 是否可以购买
	 */
	private boolean canOrder;
	private MyRow row;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickbuy);
		setHeaderTitle(R.string.submit_order);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		initView();
	}

	private void initView() {
		Bundle b = getIntent().getExtras();
		row = U.getRow(b, "row");
		setEText(R.id.club_name, row.getString("Name"));
		setEText(R.id.card_style, row.getString("GoodsTypeName"));
		if (row.getBoolean("IsPromotion")) {
			// Only the promotion case adds the money_tip prefix to the price label; the sale-price
			// case shows the bare number.
			setEText(
					R.id.money,
					getString(R.string.money_tip)
							+ (C.nf_a.format(Double.parseDouble(row
									.getString("PromotionPrice")))+"")
									.replace(",", ""));
			setEText(R.id.sum_money, (C.nf_a.format(Double.parseDouble(row
					.getString("PromotionPrice"))) +"").replace(",", ""));
		} else {
			setEText(R.id.money,(C.nf_a.format(Double
					.parseDouble(row.getString("SalePrice"))) +"").replace(",", ""));
			setEText(R.id.sum_money, (C.nf_a.format(Double.parseDouble(row
					.getString("SalePrice")))+"").replace(",", ""));
		}
		// An empty TotalNumber means no stock limit: ordering is allowed and left stays 0.
		// Otherwise left is the remaining stock, for example 10 total and 7 sold gives 3.
		if (row.getString("TotalNumber").isEmpty()) {
			canOrder = true;
			left = 0;
		} else {
			canOrder = false;
			left = row.getInt("TotalNumber") - row.getInt("SalesVolume");
		}
	}

	public void doWork(View view) {
		switch (view.getId()) {
		// At "1" or an empty field the button does nothing, so reduce never takes the quantity
		// below 1.
		case R.id.reduce:
			if (getEText(R.id.number).equals("1")
					|| TextUtils.isEmpty(getEText(R.id.number))) {
			} else if (Integer.parseInt(getEText(R.id.number)) > 1) {
				setEText(R.id.number,
						(Integer.parseInt(getEText(R.id.number)) - 1) + "");
				if (row.getBoolean("IsPromotion")) {
					// BigDecimal.valueOf uses each double's decimal string, so 0.1 × 3 gives 0.3
					// rather than 0.30000000000000004. The result is then formatted with C.nf_a
					// and any commas are removed.
					setEText(R.id.sum_money, (C.nf_a.format(BigDecimal
							.valueOf(
									Double.parseDouble(row.getString("PromotionPrice")))
							.multiply(
									BigDecimal.valueOf(Double
											.parseDouble(getEText(R.id.number))))
							.doubleValue())+"").replace(",", ""));
				} else {
					setEText(R.id.sum_money, (C.nf_a.format(BigDecimal.valueOf(
							Double.parseDouble(row.getString("SalePrice")))
							.multiply(
									BigDecimal.valueOf(Double
											.parseDouble(getEText(R.id.number))))
							.doubleValue())+"")
							.replace(",", ""));
				}
			}
			break;
		case R.id.plus:
			if (TextUtils.isEmpty(getEText(R.id.number))) {
				return;
			}
			// The quantity stops at the remaining stock. With no limit, left is 0, which a
			// quantity of at least 1 never equals, so no cap applies.
			if (Integer.parseInt(getEText(R.id.number)) == left) {
				UI.showToast(this,
						String.format(getString(R.string.no_left), left));
				return;
			}
			setEText(R.id.number,
					(Integer.parseInt(getEText(R.id.number)) + 1) + "");
			if (row.getBoolean("IsPromotion")) {
				setEText(R.id.sum_money, (C.nf_a.format(BigDecimal
						.valueOf(
								Double.parseDouble(row.getString("PromotionPrice")))
						.multiply(
								BigDecimal.valueOf(Double.parseDouble(getEText(R.id.number)))).doubleValue())+"").replace(",", ""));
			} else {
				setEText(R.id.sum_money, (C.nf_a.format(BigDecimal.valueOf(
						Double.parseDouble(row.getString("SalePrice")))
						.multiply(
								BigDecimal.valueOf(Double.parseDouble(getEText(R.id.number)))).doubleValue()) + "")
						.replace(",", ""));
			}
			break;
		case R.id.comfim_pay:
			// Submitting is allowed when stock is unlimited or left is nonzero; otherwise the
			// left0 message is shown.
			if (canOrder || left != 0) {
				// The two calls differ only in the fourth argument: 3 when IsCanstorepay is set,
				// otherwise an empty string.
				if (row.getBoolean("IsCanstorepay")) {
					MyAsyncTask task = new MyAsyncTask(this,
							PostSubmitOrder.class, true);
					// The goods id comes from a separate int extra and defaults to 0 if it is
					// missing.
					task.run(getIntent().getIntExtra("goodsID", 0),
							Integer.parseInt(getEText(R.id.number)), "", 3);
				} else {
					MyAsyncTask task = new MyAsyncTask(this,
							PostSubmitOrder.class, true);
					task.run(getIntent().getIntExtra("goodsID", 0),
							Integer.parseInt(getEText(R.id.number)), "", "");
				}
			} else {
				UI.showToast(this, getString(R.string.left0));
			}
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == PostSubmitOrder.class) {
			if (result.code == RT.SUCCESS) {
				Intent i = new Intent(this, OrderPayActivity.class);
				Bundle b = new Bundle();
				// The incoming goods row is reused as the payment screen's payload, with the new
				// order id, the name and the displayed total text added to it.
				row.put("OrderID", result.obj.toString());
				row.put("orderName", getEText(R.id.club_name));
				row.put("TotalAmount", getEText(R.id.sum_money));
				b.putSerializable("row", row);
				i.putExtras(b);
				startActivity(i);
				this.finish();
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}
}
