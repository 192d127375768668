/*
 * Full-screen image pager opened with "data" rows, a start "pos", display settings under "prop"
 * and a "title". onCreate makes one ImageView per row. showPage runs on creation and on each page
 * change; it loads the large picture, caption and counter into that view and tags the view with
 * its index. A long press offers a save option, and the choice arrives in listSelected, which uses
 * the tag to find the row and saves the cached bitmap.
 */
package com.obnofen.device;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obnofen.common.R;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.util.ImageUtil;
import com.obnofen.util.MyData;
import com.obnofen.util.U;

import java.util.ArrayList;
import java.util.List;

public class ImageLargeActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	private MyData data;
	private List<View> views = new ArrayList<View>();
	private ImageDispProp prop;

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		setEText(R.id.header_title, getIntent().getStringExtra("title"));
		Bundle b = getIntent().getExtras();
		data = U.getData(b, "data");

		int pos = b.getInt("pos");
		prop = (ImageDispProp) b.getSerializable("prop");
		setEText(R.id.total, "" + data.size());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setPageMargin((int) getResources().getDimension(
				R.dimen.image_detail_pager_margin));
		pager.setOnPageChangeListener(new MyPageChangeListener());
		pager.setOffscreenPageLimit(2);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		for (int i = 0; i < data.size(); i++) {
			ImageView v = new ImageView(this);
			v.setScaleType(ImageView.ScaleType.FIT_CENTER);
			views.add(v);
		}
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, views);
		pager.setAdapter(adapter);
		pager.setCurrentItem(pos);
		// Guarded because showPage indexes views and data, which are empty when no rows were
		// passed.
		if (data.size() > 0)
			showPage(pos);
	}

	void showPage(int pos) {
		ImageView iv = (ImageView) views.get(pos);
		iv.setTag(pos);
		if (data.size() > 0) {
			String large = prop.baseImageUrl
					+ data.get(pos).getString(prop.largePicCol);
			String s = prop.baseImageUrl
					+ data.get(pos).getString(prop.smallPicCol);
			setImage(iv, large, true, 0);
			// The caption is left unchanged when no caption columns are set.
			if (prop.captionCols != null) {
				String caption = U.getFormatted(prop.captionFormat,
						prop.captionCols, data.get(pos));
				setEText(R.id.name, caption);
			}
		}
		// The counter is 1-based, so page index 0 shows 1.
		setEText(R.id.pos, "" + (pos + 1));
		iv.setOnLongClickListener(this);
		iv.setOnClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		String[] ss = new String[] { getString(R.string.save_picture) };
		showListDialog(v, ss);
		// Returning true consumes the long press, so it does not also count as a click.
		return true;
	}

	class MyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int pos) {
			super.onPageSelected(pos);
			showPage(pos);
		}
	}

	@Override
	public void onClick(View v) {
		if (prop.closeOnClickImage)
			finish();
	}

	@Override
	public void listSelected(View v, int index) {
		int pos = (Integer) v.getTag();
		String large = prop.baseImageUrl
				+ data.get(pos).getString(prop.largePicCol);
		// The file name is the text between the last slash and the last dot. For example,
		// a/b/abc.jpg gives abc.
		int slashIndex = large.lastIndexOf("/");
		int dotIndex = large.lastIndexOf(".");
		String fname = large.substring(slashIndex + 1, dotIndex);
		Bitmap bmp = getBitmapFromDiskCache(large);
		ImageUtil.saveImage(this, bmp, getPackageLastSection(), fname);
	}

	private String getPackageLastSection() {
		// Fallback folder name used if reading the package name throws.
		String name = "my_images";
		try {
			String pname = getPackageName();
			// With no dot, i is -1 and the whole package name is kept.
			int i = pname.lastIndexOf('.');
			// Example: "com.obnofen.touchhealth" gives "touchhealth".
			name = pname.substring(i + 1);
		} catch (Exception e) {
		}
		return name;
	}
}
