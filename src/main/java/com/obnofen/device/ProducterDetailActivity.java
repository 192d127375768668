/*
 * Shows the detail page of one shop. refreshData fetches the shop by the shopId extra, and
 * onPostExecute hands the returned row to initView, which fills in the name, distance, score,
 * phones, description and image grid. The row is kept in a field so that later clicks (map,
 * expanding the description, favorite) can read it. Favorite save and delete results come back
 * through the same onPostExecute, which puts the checkbox back when a call fails. Tapping an image
 * opens a viewer over the same image list.
 */
package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnofen.device.op.DeleteFavorite;
import com.obnofen.device.op.GetShopInfo;
import com.obnofen.device.op.SaveMemFavorite;
import com.obnofen.domain.C;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

public class ProducterDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * True while the full description view is shown instead of the short one; clicks on
	 * all_content_layout flip it.
	 */
	private boolean all = false;
	/**
	 * Image rows from the shop's Images column, shared by the grid adapter and the large-image
	 * viewer.
	 */
	private MyData imageData;
	private GridView grid;
	private MyRow row;
	private ImageGridListAdapter imageGridAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_producter_detail);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setHeaderTitle(R.string.jieshao);
		refreshData();
	}

	@Override
	public void refreshData() {
		MyAsyncTask task = new MyAsyncTask(this, GetShopInfo.class);
		// A missing shopId extra is sent as 0.
		task.run(getIntent().getIntExtra("shopId", 0));
	}

	@Override
	public void onPostExecute(Class<?> opClass, Result result) {
		super.onPostExecute(opClass, result);
		if (opClass == GetShopInfo.class) {
			if (result.code == RT.SUCCESS) {
				row = (MyRow) result.obj;
				initView(row);
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (opClass == SaveMemFavorite.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.add_bbs_succeed);
			} else {
				// The click has already checked the box, so a failed save unchecks it again; a
				// failed delete below does the reverse.
				CheckBox collect = (CheckBox) findViewById(R.id.collect);
				collect.setChecked(false);
				UI.showToast(this, result.msg);
			}
		} else if (opClass == DeleteFavorite.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.del_bbs_succeed);
			} else {
				CheckBox collect = (CheckBox) findViewById(R.id.collect);
				collect.setChecked(true);
				UI.showToast(this, result.msg);
			}
		}
	}

	private void initView(final MyRow item) {
		setEText(R.id.club_name, item.getString("Name"));
		if (item.getBoolean("IsPromotion")) {
			show(R.id.cu_image);
		}
		// Distance must be a numeric string for parseDouble. Commas are stripped and the
		// R.string.kynomiter text is appended.
		setEText(
				R.id.limit,
				C.nf_a.format(
						Double.parseDouble(item.getString("Distance")))
						.replace(",", "") + getString(R.string.kynomiter));
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// An empty score shows zero stars and the fixed text 0.0分. Otherwise the same string
		// drives both the star rating and the text formatted with C.nf_s.
		if (TextUtils.isEmpty(item.getString("Score"))) {
			ratingBar.setRating(0);
			setEText(R.id.rating, "0.0分");
		} else {
			ratingBar.setRating(Float.parseFloat(item.getString("Score")));
			setEText(
					R.id.rating,
					C.nf_s.format(Double.parseDouble(item.getString("Score")))
							+ "分");
		}
		setEText(R.id.address, item.getString("Address"));
		MyData phoneDa = (MyData) item.get("ContactPhone");
		// The first phone entry is read unconditionally, so ContactPhone must hold at least one
		// row. number1 is filled only when a second row exists.
		setEText(R.id.number, phoneDa.get(0).getString("ContactPhone"));
		if (phoneDa.size() > 1) {
			setEText(R.id.number1, phoneDa.get(1).getString("ContactPhone"));
		}
		if (TextUtils.isEmpty(item.getString("Description"))) {
			hide(R.id.jieshao_layout);
		} else {
			final TextView text = (TextView) findViewById(R.id.jieshao);
			text.setText(item.getString("Description"));
			Handler handler = new Handler();
			// line count is only known after layout
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Descriptions of two or more lines reveal the expand control; shorter ones
					// leave it as the layout defines it.
					if (text.getLineCount() >= 2) {
						show(R.id.all_content_layout);
					}
				}
			});

		}

		imageData = (MyData) item.get("Images");
		if (imageData.size() > 0) {
			GridView grid = (GridView) findViewById(R.id.product_images_grid);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Columns are half the screen width, e.g. 1080 px gives 540 px columns.
			grid.setColumnWidth(width / 2);
			imageGridAdapter = new ImageGridListAdapter(this, imageData);
			grid.setOnItemClickListener(this);
			// isintro is set before setAdapter, so the adapter's first bind already sees it.
			imageGridAdapter.isintro = true;
			grid.setAdapter(imageGridAdapter);
			imageGridAdapter.notifyDataSetChanged();
			scrollToBottom((ScrollView) findViewById(R.id.scroll));
		}else{
			// With no images, only the no-data view is shown and no grid adapter is created.
			show(R.id.no_data);
		}
	}

	/**
	 * Click handler for the page, dispatched on view id. phone_number and number both dial the
	 * number shown in R.id.number.
	 */
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.club_address:
			Intent i = new Intent(ProducterDetailActivity.this, MapActivity.class);
			Bundle b = new Bundle();
			// The map screen receives the whole shop row, with isPoint and isProduct both false.
			b.putSerializable("row", row);
			i.putExtra("isPoint", false);
			i.putExtra("isProduct", false);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.phone_number:
			call(getEText(R.id.number));
			break;
		case R.id.number:
			call(getEText(R.id.number));
			break;
		case R.id.number1:
			call(getEText(R.id.number1));
			break;
		case R.id.all_content_layout:
			ImageView img = (ImageView) findViewById(R.id.all_content);
			// Switches between the short view jieshao and the full view all_jieshao and swaps the
			// arrow icon. Both views get the Description from the stored row.
			if (all) {
				hide(R.id.all_jieshao);
				setEText(R.id.jieshao, row.getString("Description"));
				show(R.id.jieshao);
				img.setImageResource(R.mipmap.icon_09);
				all = false;
			} else {
				hide(R.id.jieshao);
				setEText(R.id.all_jieshao, row.getString("Description"));
				show(R.id.all_jieshao);
				img.setImageResource(R.mipmap.icon_08);
				all = true;
			}
			validate();
			break;
		case R.id.back_top:
			scrollToBottom((ScrollView) findViewById(R.id.scroll));
			break;
		case R.id.collect:
			// The checkbox has already changed state when this runs, so checked means save and
			// unchecked means delete. onPostExecute reverts the box if the call fails.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();
			if (iscollect) {
				MyAsyncTask task = new MyAsyncTask(this, SaveMemFavorite.class,
						true);
				task.run("info");
			} else {
				MyAsyncTask task = new MyAsyncTask(this, DeleteFavorite.class,
						true);
				task.run(row.getString("itemID"));
			}
			break;
		case R.id.share:
			String url=C.baseUrl;
			((MyBiz) biz).shareShow("标题", "内容", "路径");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Large and small pictures both come from ImagePath, and each caption is the Description
		// column formatted through %s.
		ImageDispProp prop = new ImageDispProp();
		prop.baseImageUrl = "";
		prop.largePicCol = "ImagePath";
		prop.smallPicCol = "ImagePath";
		prop.captionFormat = "%s";
		prop.captionCols = "Description";
		prop.closeOnClickImage = true;
		prop.showName = true;
		Intent intent = new Intent(ProducterDetailActivity.this,
				ImageLargerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("prop", prop);
		b.putSerializable("data", imageData);
		intent.putExtras(b);
		// The viewer opens at the tapped image, using the item id cast to int as its position.
		intent.putExtra("pos", (int) id);
		startActivity(intent);
	}
}
