/*
 * Binds each feature-activity row to an image cell half the display wide and a quarter of it high,
 * loading imageurl with the default_club placeholder.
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
public class MainSpecialGridAdapter extends BaseAdapter {

	public MainSpecialGridAdapter(BaseActivity activity, MyData data) {
		super(activity, R.layout.item_image_class, data);
	}

	@Override
	protected void display(int position, View v, MyRow r) {
		super.display(position, v, r);
		ImageView image=(ImageView) v.findViewById(R.id.image);
		WindowManager wm2 = (WindowManager)a.getSystemService(Context.WINDOW_SERVICE);
		int width = wm2.getDefaultDisplay().getWidth();
		// On a 1080-pixel display the image is 540 by 270 pixels.
		image.setLayoutParams(new FrameLayout.LayoutParams(width/2,(width/2)/2));
		setImage(v, R.id.image, r.getString("imageurl"), R.drawable.default_club, 0);
	}

}
