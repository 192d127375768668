/*
 * Shows a two-column grid of club or product images passed in through the intent, and opens a
 * tapped image in ImageLargerActivity. The header title depends on the "isClub" extra. initView
 * reads the "imageData" bundle entry once and hands that same list to both the grid adapter and
 * the enlarged view, so their positions agree.
 */
package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnofen.domain.ImageDispProp;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class ClubDetailImagesActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private MyRow row;
	private MyData imagesData;
	private ImageGridListAdapter imageGridAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_detail_images);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		// When "isClub" is true the producter_images title is used; when it is missing or false,
		// product_images is used.
		if (getIntent().getBooleanExtra("isClub", false)) {
			setHeaderTitle(R.string.producter_images);
		} else {
			setHeaderTitle(R.string.product_images);
		}
		initView();
	}

	private void initView() {
		Bundle b = getIntent().getExtras();
		imagesData = U.getData(b, "imageData");
		GridView product_image_list = (GridView) findViewById(R.id.product_images_grid);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Half the screen width per column gives a two-column grid, for example 540 pixels on a
		// 1080-pixel display.
		product_image_list.setColumnWidth(width / 2);
		imageGridAdapter = new ImageGridListAdapter(this, imagesData);
		imageGridAdapter.isintro = false;
		product_image_list.setOnItemClickListener(this);
		product_image_list.setAdapter(imageGridAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows on this screen use ImagePath for both picture sizes and Description as the caption,
		// not the keys used by the class plan screen.
		ImageDispProp prop = new ImageDispProp();
		prop.baseImageUrl = "";
		prop.largePicCol = "ImagePath";
		prop.smallPicCol = "ImagePath";
		prop.captionFormat = "%s";
		prop.captionCols = "Description";
		prop.closeOnClickImage = true;
		prop.showName = true;
		Intent intent = new Intent(ClubDetailImagesActivity.this,
				ImageLargerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("prop", prop);
		b.putSerializable("data", imagesData);
		intent.putExtras(b);
		// The tapped item's id is sent as the index of the first image to show within imagesData.
		intent.putExtra("pos", (int) id);
		startActivity(intent);
	}
}
