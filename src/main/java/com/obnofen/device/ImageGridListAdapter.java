/*
 * Adapter that lays out each row as a half-screen-wide image tile from ImagePath, with the
 * Description as its title unless isintro is set.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class ImageGridListAdapter extends BaseAdapter {
	/**
	 * When true, tiles show only the image and the title is hidden.
	 */
	public boolean isintro = false;

	public ImageGridListAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_image_grid, data);
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		ImageView image = (ImageView) view.findViewById(R.id.grid_image);
		WindowManager wm = (WindowManager) view.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Each tile is half the screen width with a 4:3 aspect. For a 1080-pixel screen it is 540
		// by 405.
		int width = wm.getDefaultDisplay().getWidth();
		image.setLayoutParams(new FrameLayout.LayoutParams(width / 2,
				width / 2 * 3 / 4));
		setImage(view, R.id.grid_image, row.getString("ImagePath"),
				R.drawable.default_club, 0);
		if (isintro) {
			hide(view, R.id.title);
		} else {
			show(view, R.id.title);
			setEText(view, R.id.title, row.getString("Description"));
		}
	}
}
