/*
 * Binds image rows to the item_image layout. Each image is sized as a square a quarter of the
 * activity's screen width and loaded from "ImgSrc", with the default member picture as
 * placeholder.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor") public class CoachPersonalImgAdapter extends BaseAdapter {
	private BaseActivity a;

	public CoachPersonalImgAdapter(BaseActivity a, MyData da) {
		super(a, R.layout.item_image, da);
		this.a = a;

	}

	protected void display(int position, View currentView, MyRow row) {
		super.display(position, currentView, row);
		ImageView myImage = (ImageView) currentView
				.findViewById(R.id.item_image);
		// Width and height are both width/4, so a 1080-pixel-wide screen gives 270 by 270.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(a.screen.getWidth()/4, a.screen.getWidth()/4);
		myImage.setLayoutParams(lp);
		a.setImage(myImage, row.getString("ImgSrc"), R.drawable.defult_member);
		// Tagging the image with its position lets code that reads the view's tag map it back to
		// its row.
		myImage.setTag(position);
	}

}
