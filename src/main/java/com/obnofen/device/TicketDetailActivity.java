/*
 * Shows one ticket with its club name, order number and play date, plus the order number drawn as
 * a QR code and a CODE_128 barcode. onCreate renders the row passed under "row" at once.
 * refreshData asks GetTicektDetail for the same order number, and onPostExecute renders again with
 * the returned row. Buttons dial a fixed number or open MapActivity with the ticket row, and
 * tapping either code shows it enlarged in a dialog.
 */
package com.obnofen.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obnofen.device.op.GetTicektDetail;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.EncodingHandler;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 优惠券详情
 * 
 */
public class TicketDetailActivity extends BaseActivity {
	private MyRow ticektrow;
	/**
	 * Taken from the launching row in onCreate and never updated, so every refresh and every
	 * generated code uses this first order number.
	 */
	private String ticektNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticekt_detail);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.ticket_detail));
		// 获取优惠券详情
		Bundle b = getIntent().getExtras();
		ticektrow = U.getRow(b, "row");
		ticektNo = ticektrow.getString("OrderNo");
		initView(ticektrow);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(this, GetTicektDetail.class)
				.run(ticektNo);
	}

	public void doWork(View v) {
		switch (v.getId()) {
		// 拨号
		case R.id.phone:
			call("0000-00000000");
			break;
		// 地址
		case R.id.location:
			Intent location = new Intent(this, MapActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("row", ticektrow);
			// Both flags are false; the ticket row goes along under "row".
			location.putExtra("isPoint", false);
			location.putExtra("isProduct", false);
			location.putExtras(b);
			startActivity(location);
			break;
		}
	}

	/**
	 * 显示内容
	 */
	private void initView(MyRow row) {
		setEText(R.id.club_name, row.getString("ClubName"));
		setEText(R.id.ticket_no, row.getString("OrderNo"));
		setEText(R.id.ticket_validity, row.getString("PlayDate"));
		// The address field shows ClubName plus a fixed suffix.
		setEText(R.id.club_address,
				row.getString("ClubName") + "地址");
		setEText(R.id.bar_code_no, row.getString("OrderNo"));
		// 生成二维码图片和条形码
		try {
			// Both images encode ticektNo rather than the passed row's OrderNo; an encoding
			// failure is only logged and skips any image after the failing one.
			Bitmap qRCodeBitmap = EncodingHandler.createQRCode(ticektNo, 300,
					300, BarcodeFormat.QR_CODE);
			ImageView two_dimension_code = (ImageView) findViewById(R.id.two_dimension_code);
			two_dimension_code.setImageBitmap(qRCodeBitmap);
			Bitmap barCodeBitmap = EncodingHandler.createQRCode(ticektNo, 500,
					200, BarcodeFormat.CODE_128);
			ImageView bar_code = (ImageView) findViewById(R.id.bar_code);
			bar_code.setImageBitmap(barCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击放大图片
	 */
	public void onImageZoom(View v) {
		// Regenerates the bitmap at the same size as initView; if encoding fails, null is passed
		// to the dialog.
		if (v.getId() == R.id.bar_code) {
			Bitmap barCodeBitmap = null;
			try {
				barCodeBitmap = EncodingHandler.createQRCode(ticektNo, 500,
						200, BarcodeFormat.CODE_128);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			UI.showImageDialog(this, barCodeBitmap);
		} else {
			Bitmap qRCodeBitmap = null;
			try {
				qRCodeBitmap = EncodingHandler.createQRCode(ticektNo, 300, 300,
						BarcodeFormat.QR_CODE);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			UI.showImageDialog(this, qRCodeBitmap);

		}

	}

	@Override
	public void onPostExecute(Class<?> op, Result res) {
		super.onPostExecute(op, res);
		if (op == GetTicektDetail.class) {
			if (res.code == RT.SUCCESS) {
				ticektrow = (MyRow) res.obj;
				initView(ticektrow);
			} else {
				UI.showToast(this, res.msg);
			}
		}
	}
}
