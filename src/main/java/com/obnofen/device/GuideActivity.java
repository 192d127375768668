/*
 * Shows full-screen images loaded from the drawables guide1, guide2 and so on in a pager, with one
 * dot per image marking the current page, then opens MainActivity. The images and dots are built
 * in the same loop, so page i and dot i match. The page listener recolours the dots, reveals the
 * next button on the last page, and schedules one delayed exit guarded by the entering flag. enter
 * stores seenGuide before starting MainActivity with CLEAR_TOP and finishing.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnofen.touchhealth.R;
import com.obnofen.util.UI;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	ViewPager pager;
	List<View> views;
	LinearLayout dots;
	/**
	 * Replaced in onCreate by the number of guide drawables found, so 3 holds only until then.
	 */
	int total = 3;
	/**
	 * Set when the delayed exit is scheduled, so later scroll callbacks on the last page add no
	 * second one.
	 */
	boolean entering;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		pager = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<View>();
		dots = (LinearLayout) findViewById(R.id.dots);
		dots.removeAllViews();
		// load guide1, guide2, ... until no such drawable exists
		for (int i = 0;; i++) {
			// An id of 0 ends the loop; with guide1 to guide4 present, i = 4 looks up guide5, gets
			// 0 and sets total to 4.
			int id = UI.getId(this, "guide" + (i + 1), "drawable");
			if (id == 0) {
				total = i;
				break;
			}
			ImageView iv = new ImageView(this);
			iv.setImageDrawable(getResources().getDrawable(id));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(iv);

			// Inflated without attaching, so the 10x10 params with a 10-pixel left margin added
			// below set its size and spacing.
			View dot = getLayoutInflater().inflate(R.layout.dot, dots, false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(10, 0, 0, 0);
			dots.addView(dot, lp);
		}

		// The page listener is attached only at the end of onCreate, so the first dot is coloured
		// here.
		showPageDots(0);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, views);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyPageChangeListener(views));
	}

	/**
	 * Colours the dot at pos red and the rest gray; a pos outside the dot range leaves all of them
	 * gray.
	 */
	void showPageDots(int pos) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			View dot = dots.getChildAt(i);
			int color = R.color.gray_cd;
			if (i == pos)
				color = R.color.red;
			dot.setBackgroundColor(getResources().getColor(color));
		}
	}

	class MyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		List<View> views;

		MyPageChangeListener(List<View> views) {
			this.views = views;
		}

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			if (position == total - 1)
				show(R.id.next);
			showPageDots(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			super.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			// position reaches total - 1 only on the last page. The first scroll there leaves the
			// guide 3 seconds later, unless a button has left it meanwhile.
			if (position >= total - 1 && !entering) {
				entering = true;
				pager.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing())
							enter();
					}
				}, 3000L);
			}
		}

	}

	private void enter() {
		saveSetting("seenGuide", true);
		Intent intent = new Intent(GuideActivity.this.getApplicationContext(),
				MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.next:
		case R.id.skip:
			enter();
			break;
		}
	}

	public void enter(View view) {
		enter();
	}
}
