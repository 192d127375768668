/*
 * Base activity for an auto-rotating image banner. onStart builds a ViewPager with one placeholder
 * page and starts a timer. displayImages replaces the rows and rebuilds one page and one indicator
 * dot per row. The timer thread picks the next page and posts it to a Handler, so the pager only
 * changes on the UI thread. showPage then loads the image, highlights the matching dot and sets
 * the caption. The stop flag is shared by the touch listener, showPage, onResume and the timer
 * task, and pauses rotation while a finger is down.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.common.R;
import com.obnofen.domain.C;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("Registered")
public class ImageBannerActivity extends BaseActivity {

	private ViewPager pager;
	private LayoutInflater inflater;
	private List<View> views = new ArrayList<View>();
	private ImagePagerAdapter adapter;
	private LinearLayout dots;
	private Timer timer;
	private boolean stop;
	/**
	 * Rows shown. This stays empty until displayImages gets a non-empty set, and onStart builds
	 * the pager only while it is empty.
	 */
	private MyData pics = new MyData();
	private String baseImageUrl = "";
	protected String picColName = "PicUrl";
	protected String goUrlColName = "GoUrl";
	protected String descColName = "Description";

	@SuppressLint("InflateParams")
	@Override
	public void onStart() {
		super.onStart();
		inflater = LayoutInflater.from(this);
		dots = (LinearLayout) findViewById(R.id.dots);
		// Pages are built only when the layout has a dots container.
		if (dots != null) {
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setOnPageChangeListener(new MyPageChangeListener());
			if (pics.size() <= 0) {
				// Placeholder page shown until real rows arrive. showPage(0) returns at once while
				// pics is empty.
				getImages();
				View v = inflater.inflate(R.layout.ad_banner, null);
				initImage(v);
				views.add(v);
				adapter = new ImagePagerAdapter(this, views);
				pager.setAdapter(adapter);
				pager.setCurrentItem(0);
				showPage(0);
				if (timer != null)
					timer.cancel();
				timer = new Timer();
				// First advance comes after 3 seconds, then every 5 seconds. Any earlier timer is
				// cancelled first, so only one runs.
				timer.schedule(new UpdateTimeTask(), 3000, 5000);
				pager.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Pressing pauses rotation and lifting resumes it. Returning false lets
						// the pager still handle the swipe.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							stop = true;
						} else if (event.getAction() == MotionEvent.ACTION_UP)
							stop = false;
						return false;
					}
				});
			}
		}
	}

	protected void initImage(View v) {
	}

	protected void getImages() {
	}

	@Override
	public void onResume() {
		super.onResume();
		stop = false;
	}

	@Override
	public void onDestroy() {
		// Cancelled here so the task stops posting page changes after the activity is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	protected void displayImages(MyData pics) {
		displayImages(pics, C.baseImageUrl);
	}

	@SuppressLint("InflateParams")
	protected void displayImages(MyData pics, String baseImageUrl) {
		// An empty set keeps the current pages, so the placeholder stays.
		if (pics.size() == 0)
			return;
		if (baseImageUrl == null)
			baseImageUrl = "";
		this.pics = pics;
		views.clear();
		dots.removeAllViews();
		this.baseImageUrl = baseImageUrl;
		for (int i = 0; i < pics.size(); i++) {
			View v = inflater.inflate(R.layout.ad_banner, null);
			ImageView iv = (ImageView) v.findViewById(R.id.adImage);
			iv.setOnClickListener(new MyOnClickListener(i));
			setImage(iv, baseImageUrl + pics.get(i).getString(picColName));
			views.add(v);
			View dot = inflater.inflate(R.layout.dot, null);
			// Each dot is 10 by 10 pixels with a 10-pixel gap on its left.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(10, 0, 0, 0);
			dots.addView(dot, lp);
		}
		adapter = new ImagePagerAdapter(this, views);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		showPage(0);
	}

	/**
	 * pos indexes both views and pics, which displayImages keeps the same length.
	 */
	private void showPage(int pos) {
		if (pics.size() == 0)
			return;
		View v = views.get(pos);
		ImageView iv = (ImageView) v.findViewById(R.id.adImage);
		setImage(iv, baseImageUrl + pics.get(pos).getString(picColName));
		for (int i = 0; i < dots.getChildCount(); i++) {
			View dot = dots.getChildAt(i);
			// The selected dot is red and the rest are gray. For example, pos 1 of 3 dots colors
			// the second one red.
			int color = (i == pos) ? R.color.red : R.color.gray_cd;
			dot.setBackgroundColor(getResources().getColor(color));
		}
		TextView tvname = (TextView) v.findViewById(R.id.adName);
		tvname.setText(pics.get(pos).getString(descColName));
		stop = false;
	}

	public class MyOnClickListener implements View.OnClickListener {

		private int pos = 0;

		public MyOnClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			clickPic(pos);
		}

	}

	private void clickPic(int pos) {
		if (pics.size() == 0)
			return;
		String url = pics.get(pos).getString(goUrlColName);
		// Only http or https links open in a browser through a VIEW intent. Any other or empty
		// value goes to goSpecificModule with the whole row.
		if (url != null && !url.isEmpty() && (url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		} else {
			goSpecificModule(pics.get(pos));
		}
	}

	protected void goSpecificModule(MyRow row) {
	}

	public class MyPageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			showPage(position);
		}

	}

	class UpdateTimeTask extends TimerTask {

		public void run() {
			// Runs on the timer thread and wraps round: with 3 views, page 2 is followed by page
			// 0. A single page never rotates.
			if (!stop && views.size() > 1) {
				int cur = pager.getCurrentItem();
				int next = cur + 1;
				if (cur == (views.size() - 1)) {
					next = 0;
				}
				Message message = new Message();
				message.what = 1;
				message.obj = next;
				handler.sendMessage(message);
			}
		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Jumps without animation, then refreshes the image, dots and caption.
				int pos = (Integer) msg.obj;
				pager.setCurrentItem(pos, false);
				showPage(pos);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
