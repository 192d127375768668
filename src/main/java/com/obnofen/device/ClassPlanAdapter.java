/*
 * Fills each class-plan grid cell with a month image and title, sizing the image from the current
 * screen width.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class ClassPlanAdapter extends BaseAdapter {


	public ClassPlanAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_class_grid, data);
	}

	@Override
	protected void display(int position, View convertView, MyRow map) {
		super.display(position, convertView, map);
		// 调整图片显示的尺寸大小
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.grid_image);
		WindowManager wm = (WindowManager) a
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();		
		// The image is half the screen wide and three quarters of that tall, worked left to right
		// in integer math. For example, a 1080-pixel screen gives 540 by 405.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width/2, width/2*3/4));
		// A cell with an empty image path hides both the image and its title. Otherwise
		// default_club is passed to setImage as the default drawable.
		if (!map.getString("image").isEmpty()) {
			show(convertView, R.id.grid_image);
			show(convertView, R.id.title);
			setImage(convertView, R.id.grid_image, map.getString("image"),
					R.drawable.default_club, 0);
			setEText(convertView, R.id.title, map.getString("title"));
		} else {
			hide(convertView, R.id.grid_image);
			hide(convertView, R.id.title);
		}
	}

}
