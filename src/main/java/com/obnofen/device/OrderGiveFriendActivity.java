/*
 * Lets the user give owned goods to a friend. onCreate reads a detail row and a data list from the
 * intent extras. The reduce and plus buttons keep the quantity between 1 and the row's
 * CanUseCount. The give button joins the IDs of the first that-many data rows into a comma list
 * and runs GetGivedUrl with the message text and the chosen type. On success the returned URL goes
 * to shareShow together with the goods name and image; a failure shows the server message.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.obnofen.device.op.GetGivedUrl;
import com.obnofen.device.op.SendGiveOrderDetail;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class OrderGiveFriendActivity extends BaseActivity {
	/**
	 * Sent as the third GetGivedUrl argument; it starts as "random", hand_chosse sets it back to
	 * "random" and see_chosse sets "single".
	 */
	private String type = "random";
	private MyRow detailrow;
	private MyData data;
	private StringBuffer detailID;
	private String orderIdstring;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_give_friend);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		Bundle bundle = this.getIntent().getExtras();
		detailrow = U.getRow(bundle, "row");
		data = U.getData(bundle, "data");
		setEText(R.id.name, detailrow.getString("GoodsName"));
		setEText(R.id.descripte, detailrow.getString("GoodsName"));
		setImage(R.id.club_image, detailrow.getString("Img"),
				R.drawable.default_club);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The stored UMStatus flag is reset before finishing, so the next time this screen opens
		// it is not closed at once.
		if (settings.getBoolean("UMStatus", false)) {
			saveSetting("UMStatus", false);
			finish();
		}
	}
	public void doWork(final View v) {
		switch (v.getId()) {
		case R.id.reduce:
			// The number field must hold an integer for parseInt, and the quantity never goes
			// below 1.
			if (Integer.parseInt(getEText(R.id.number)) > 1) {
				setEText(R.id.number, (Integer.parseInt(getEText(R.id.number)) - 1) + "");
			}
			break;
		case R.id.plus:
			// CanUseCount is the upper bound; at the limit a toast is shown instead of
			// incrementing.
			if (Integer.parseInt(getEText(R.id.number)) < Integer
					.parseInt(detailrow.getString("CanUseCount"))) {
				setEText(R.id.number, (Integer.parseInt(getEText(R.id.number)) + 1) + "");
				show(R.id.give);
			} else {
				UI.showToast(this, R.string.canuse_max_number);
			}
			break;
		case R.id.give:
			detailID=new StringBuffer();
			int number=Integer.parseInt(getEText(R.id.number));
			// IDs come from the first number rows of data, so data needs at least that many rows;
			// with number 3 the buffer becomes "a,b,c," and with 1 it is just "a".
			for(int i=0;i<number;i++){
				if (number > 1) {
					detailID.append(data.get(i).getString("ID")+",");
				} else {
					detailID.append(data.get(i).getString("ID"));
				}
				
			}
			orderIdstring = detailID.toString();
			// Removes the trailing comma of the multi-ID case, so "a,b,c," becomes "a,b,c"; a
			// single ID has no comma and is kept whole.
			if (detailID.lastIndexOf(",") != -1)
				orderIdstring = detailID.substring(0, detailID.lastIndexOf(","));

			
			MyAsyncTask task = new MyAsyncTask(this, GetGivedUrl.class);
			task.run(orderIdstring,getEText(R.id.give_content),type);
			break;
		case R.id.hand_chosse:
			type="random";
			// The two radio buttons are unchecked by hand so only one choice shows as selected.
			RadioButton view = (RadioButton) findViewById(R.id.see_chosse);
			view.setChecked(false);
			break;
		case R.id.see_chosse:
			type="single";
			RadioButton view1= (RadioButton) findViewById(R.id.hand_chosse);
			view1.setChecked(false);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetGivedUrl.class) {
			if (result.code == RT.SUCCESS) {
				String url=(String) result.obj;
				((MyBiz) biz).shareShow(detailrow.getString("GoodsName"),detailrow.getString("GoodsName")+getString(R.string.give_friend),detailrow.getString("Img"),url,false);
			} else {
				UI.showToast(this, result.msg);
			}
		}else if(op==SendGiveOrderDetail.class){
			if(result.code==RT.SUCCESS){
				finish();
			}else{
				UI.showToast(this, result.msg);
			    try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			    finish();
			}
		} 
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void processDialogOK(int id, Object o) {
		super.processDialogOK(id, o);
		// Dialog id 10 closes the screen.
		if (id == 10) {
			finish();
		}
	}
	
}
