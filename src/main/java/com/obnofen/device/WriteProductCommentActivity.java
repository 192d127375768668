/*
 * Rates a purchased item by reusing the activity_write_comment layout with the mechain, envoroment
 * and server rows shown. initView reads the goods record passed under "row", and doWork relies on
 * it for OrderNo and GoodsID. Launch truncates the four ratings to whole-number strings and posts
 * a ProductCommentInfo through PostGoodsComment. onPostExecute closes with RESULT_OK on success
 * and otherwise shows the server message.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.obnofen.device.op.PostGoodsComment;
import com.obnofen.domain.ProductCommentInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

/**
 * @描述：对商品进行评价
 */

public class WriteProductCommentActivity extends BaseActivity {
	private ImageView image;
	private ProductCommentInfo c;
	/**
	 * Set in initView from the intent extras. doWork reads OrderNo and GoodsID from it, so it must
	 * be present before launch is tapped.
	 */
	private MyRow row;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_comment);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		initView();
	}

	private void initView() {
		EditText tip=(EditText)findViewById(R.id.comment_tip);
		Bundle b=getIntent().getExtras();
		row=U.getRow(b, "row");
		// The header shows the item's GoodsName instead of a fixed title.
		setHeaderTitle(row.getString("GoodsName"));
		show(R.id.mechain_layout);
		show(R.id.envoroment_layout);
		show(R.id.server_layout);
		tip.setHint("请填写评价");
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.launch:
			if (TextUtils.isEmpty(getEText(R.id.comment_tip))) {
				UI.showToast(this, R.string.input_reply);
			} else {
				// These are the same bars as the club comment page. Here mechain_ratingbar maps to
				// facilityScore and envoroment_ratingbar maps to environmentScore.
				float allR = ((RatingBar) findViewById(R.id.all_ratingbar)).getRating();
				float mechR = ((RatingBar) findViewById(R.id.mechain_ratingbar)).getRating();
				float envoR = ((RatingBar) findViewById(R.id.envoroment_ratingbar)).getRating();
				float serverR = ((RatingBar) findViewById(R.id.server_ratingbar)).getRating();
				c = new ProductCommentInfo();
				// Each rating is truncated, not rounded, so 4.5 stars is sent as "4".
				c.allScore = ((Integer) ((int) allR)).toString();
				c.environmentScore = ((Integer) ((int) envoR)).toString();
				c.facilityScore = ((Integer) ((int) mechR)).toString();
				c.serverScore = ((Integer) ((int) serverR)).toString();
				// OrderNo is read as an int and sent as its decimal string, for example 1024
				// becomes "1024".
				c.OrderID=((Integer)row.getInt("OrderNo")).toString();
				c.GoodsID=((Integer)row.getInt("GoodsID")).toString();
				c.Content = getEText(R.id.comment_tip);
				MyAsyncTask task = new MyAsyncTask(this, PostGoodsComment.class,true);
				task.run(c);
			}
			break;
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result r) {
		super.onPostExecute(op, r);
		// On failure the page stays open with its ratings and text intact, so the user can retry.
		if (op == PostGoodsComment.class) {
			if (r.code == RT.SUCCESS) {
				UI.showToast(this, getString(R.string.comment_success));
				setResult(RESULT_OK);
				finish();
			} else {
				UI.showToast(this, r.msg);
			}
		}
	}
}
