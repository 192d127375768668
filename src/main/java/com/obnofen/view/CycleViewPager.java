package com.obnofen.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

/**
 * Image banner fragment (placed in a layout and found with findFragmentById): one page a row,
 * the picture at C.baseImageUrl + the row's setPicUrl column, a dot a page, an optional caption
 * (setPicText column). It can loop (setCycle), advance by itself every setTime ms (setWheel) and
 * be locked against swiping (setScrollable). A tap on a picture goes to the
 * ImageCycleViewListener.
 */
public class CycleViewPager extends Fragment {

	/**
	 * Receives a tap on a banner picture: its row, its index in the data and the picture's view.
	 */
	public interface ImageCycleViewListener {
		void onImageClick(MyRow info, int position, View imageView);
	}

	private ViewPager pager;
	private LinearLayout indicatorLayout;
	private TextView textView;

	private MyData data = new MyData();
	private ImageCycleViewListener listener;
	private String picUrl = "";
	private String picText;
	private int indicatorNormal = R.drawable.icon_point;
	private int indicatorSelected = R.drawable.icon_point_pre;
	private boolean cycle;
	private boolean wheel;
	private boolean scrollable = true;
	private boolean touching;
	private boolean indicatorCenter;
	private int time = 5000;

	private Handler handler = new Handler();
	private Runnable wheelTask = new Runnable() {
		@Override
		public void run() {
			if (pager == null)
				return;
			int count = data.size();
			if (wheel && !touching && count > 1) {
				int cur = pager.getCurrentItem();
				if (isLooping()) {
					pager.setCurrentItem(cur + 1, true);
				} else {
					pager.setCurrentItem((cur + 1) % count, true);
				}
			}
			handler.postDelayed(this, time);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context context = inflater.getContext();
		FrameLayout root = new FrameLayout(context);

		pager = new ViewPager(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				// The wheel waits while a finger is on the banner.
				int action = ev.getAction() & MotionEvent.ACTION_MASK;
				touching = action != MotionEvent.ACTION_UP
						&& action != MotionEvent.ACTION_CANCEL;
				return super.dispatchTouchEvent(ev);
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return scrollable && super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return scrollable && super.onTouchEvent(ev);
			}
		};
		pager.setOnPageChangeListener(new PageListener());
		root.addView(pager, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		int pad = dp(context, 6);
		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setPadding(pad, pad, pad, pad);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine(true);
		textView.setVisibility(View.GONE);
		bottom.addView(textView);
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(indicatorCenter ? Gravity.CENTER
				: Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		bottom.addView(indicatorLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(bottom, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		showData();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		startWheel();
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(wheelTask);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(wheelTask);
		pager = null;
	}

	/** The column of a row that holds the picture's address (after C.baseImageUrl). */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/** The column of a row shown as the caption of its page. */
	public void setPicText(String picText) {
		this.picText = picText;
	}

	/** Loops from the last page to the first and back. */
	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/** Advances to the next page every setTime ms. */
	public void setWheel(boolean wheel) {
		this.wheel = wheel;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/** The interval of the wheel in ms. */
	public void setTime(int time) {
		this.time = time;
	}

	/** The dot drawables: a page that is not shown, the page shown. */
	public void indicatorColor(int normal, int selected) {
		indicatorNormal = normal;
		indicatorSelected = selected;
	}

	/** Puts the dots in the middle instead of on the right. */
	public void setIndicatorCenter() {
		indicatorCenter = true;
		if (indicatorLayout != null)
			indicatorLayout.setGravity(Gravity.CENTER);
	}

	/** Shows these rows (null shows none) and sends taps to the listener. */
	public void setData(MyData data, ImageCycleViewListener listener) {
		this.data = data == null ? new MyData() : data;
		this.listener = listener;
		showData();
		startWheel();
	}

	private void showData() {
		if (pager == null)
			return;
		Context context = pager.getContext();
		indicatorLayout.removeAllViews();
		int size = dp(context, 8);
		int margin = dp(context, 3);
		for (int i = 0; i < data.size(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, 0, margin, 0);
			indicatorLayout.addView(dot, lp);
		}
		// One dot alone says nothing.
		indicatorLayout.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new BannerAdapter());
		pager.setCurrentItem(isLooping() ? 1 : 0, false);
		showPage(0);
	}

	private void startWheel() {
		handler.removeCallbacks(wheelTask);
		if (pager != null && isResumed())
			handler.postDelayed(wheelTask, time);
	}

	/** Looping adds a copy of the last page before the first and of the first after the last. */
	private boolean isLooping() {
		return cycle && data.size() > 1;
	}

	private int toDataIndex(int page) {
		int count = data.size();
		if (!isLooping())
			return page;
		return ((page - 1) % count + count) % count;
	}

	private void showPage(int index) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i))
					.setImageResource(i == index ? indicatorSelected : indicatorNormal);
		}
		if (picText != null && index < data.size()) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(data.get(index).getString(picText));
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			showPage(toDataIndex(position));
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once a copy at either end has settled, jump to the page it copies.
			if (state == ViewPager.SCROLL_STATE_IDLE && isLooping() && pager != null) {
				int cur = pager.getCurrentItem();
				if (cur == 0) {
					pager.setCurrentItem(data.size(), false);
				} else if (cur == data.size() + 1) {
					pager.setCurrentItem(1, false);
				}
			}
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return isLooping() ? data.size() + 2 : data.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int index = toDataIndex(position);
			final MyRow row = data.get(index);
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			String base = C.baseImageUrl == null ? "" : C.baseImageUrl;
			// The hosting screen (a BaseActivity) has set the image loader up in onCreate.
			ImageLoader.getInstance().displayImage(base + row.getString(picUrl), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onImageClick(row, index, v);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
