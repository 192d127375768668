/*
 * Zoomable full-screen image pager that takes the same "data", "pos", "prop" and "title" extras.
 * Its TouchImageAdapter creates a TouchImageView for each page on demand, loads the row's large
 * picture, tags the view with its position and routes clicks and long presses. A tap closes the
 * activity and a long press offers saving. showPage runs at start and on each page change,
 * updating the caption and the 1-based counter. listSelected resolves the tagged row and saves its
 * cached bitmap under a folder named from the package.
 */
package com.obnofen.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obnofen.domain.ImageDispProp;
import com.obnofen.touchhealth.R;
import com.obnofen.util.ImageUtil;
import com.obnofen.util.MyData;
import com.obnofen.util.U;
import com.obnofen.view.ExtendedViewPager;
import com.obnofen.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageLargerActivity extends BaseActivity {

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_larger);
		setEText(R.id.header_title, getIntent().getStringExtra("title"));
		Bundle b = getIntent().getExtras();
		data = U.getData(b, "data");

		int pos = b.getInt("pos");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		for (int i = 0; i < data.size(); i++) {
			TouchImageView img = new TouchImageView(this);
			img.setLayoutParams(new LinearLayout.LayoutParams(screen.getWidth(),
					screen.getHeight()));
			img.setMinimumWidth(screen.getWidth());
			views.add(img);
		}
		prop = (ImageDispProp) b.getSerializable("prop");
		setEText(R.id.total, "" + data.size());
		pager = (ExtendedViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new MyPageChangeListener());
		pager.setEnabled(false);
		TouchImageAdapter adapter = new TouchImageAdapter(this, data, prop);
		pager.setAdapter(adapter);
		// Skipped for an empty set, since showPage reads views and data by index.
		if (data.size() > 0)
			showPage(pos);
		pager.setCurrentItem(pos);
	}

	class MyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int pos) {
			super.onPageSelected(pos);
			showPage(pos);
		}
	}

	/**
	 * Shared by onCreate, showPage and listSelected, and filled once in onCreate.
	 */
	private MyData data;
	private ExtendedViewPager pager;
	private List<View> views = new ArrayList<View>();
	private ImageDispProp prop;

	void showPage(int pos) {
		TouchImageView img = (TouchImageView) views.get(pos);
		img.setTag(pos);
		// captionCols must be non-null here. An empty list leaves the caption unchanged.
		if (!prop.captionCols.isEmpty()) {
			String caption = U.getFormatted(prop.captionFormat,
					prop.captionCols, data.get(pos));
			setEText(R.id.name, caption);
		}
		setEText(R.id.pos, "" + (pos + 1));
	}

	class TouchImageAdapter extends PagerAdapter implements
			View.OnClickListener, View.OnLongClickListener {
		private Context context;
		private MyData imgs;
		private ImageDispProp prop;

		public TouchImageAdapter(Context context, MyData data,
				ImageDispProp prop2) {
			this.context = context;
			this.imgs = data;
			this.prop = prop2;
		}

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TouchImageView img = new TouchImageView(container.getContext());
			setImage(img, imgs.get(position).getString(prop.largePicCol));
			// listSelected reads this tag to find the row behind a long-pressed page.
			img.setTag(position);
			container.addView(img, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			img.setOnClickListener(this);
			img.setOnLongClickListener(this);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem returns the view itself as the key, so removal and isViewFromObject
			// compare that same object.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onClick(View view) {
			// The adapter is only built in onCreate with this activity as context, so the cast
			// holds.
			ImageLargerActivity ac = (ImageLargerActivity) context;
			ac.finish();
		}

		@Override
		public boolean onLongClick(View view) {
			showListDialog(view, new String[] { getString(R.string.save_picture) });
			return false;
		}
	}

	@Override
	public void listSelected(View view, int index) {
		int pos = (Integer) view.getTag();
		String large = prop.baseImageUrl
				+ data.get(pos).getString(prop.largePicCol);
		int slashIndex = large.lastIndexOf("/");
		int dotIndex = large.lastIndexOf(".");
		// The name is the text between the last slash and the last dot. For example, a/b/abc.jpg
		// gives abc.
		String fname = large.substring(slashIndex + 1, dotIndex);
		Bitmap bmp = getBitmapFromDiskCache(large);
		ImageUtil.saveImage(this, bmp, getPackageLastSection(), fname);
	}

	private String getPackageLastSection() {
		// Fallback folder name if reading the package name throws. With no dot, the whole package
		// name is used.
		String name = "my_images";
		try {
			String pname = getPackageName();
			int i = pname.lastIndexOf('.');
			name = pname.substring(i + 1);
		} catch (Exception e) {
		}
		return name;
	}
}
