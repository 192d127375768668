package com.obnofen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnofen.device.ImagePagerAdapter;
import com.obnofen.touchhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu items that scrolls sideways, over a pager of the items' content views (hidden
 * when the adapter gives none). Choosing an item, by tap or by swiping the content (setSwiped),
 * tells the ScrollMenuAdapter through onPageChanged; setAdapter chooses the first item.
 */
public class HorizontalScrollMenu extends LinearLayout {

	private HorizontalScrollView scrollView;
	private RadioGroup items;
	private ViewPager pager;
	private ScrollMenuAdapter adapter;
	private List<View> contentViews = new ArrayList<View>();
	private boolean swiped = true;
	private int current = -1;

	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_menu, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsv_menu);
		items = (RadioGroup) findViewById(R.id.rg_items);
		pager = new ViewPager(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return swiped && super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return swiped && super.onTouchEvent(ev);
			}
		};
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		pager.setVisibility(GONE);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Whether the content views can be swiped from one item to the next. */
	public void setSwiped(boolean swiped) {
		this.swiped = swiped;
	}

	public void setAdapter(ScrollMenuAdapter adapter) {
		this.adapter = adapter;
		adapter.setHorizontalScrollMenu(this);
		current = -1;
		build();
		if (items.getChildCount() > 0)
			select(0);
	}

	/** Rebuilds the items and content views from the adapter, keeping the chosen item. */
	public void notifyDataSetChanged(ScrollMenuAdapter adapter) {
		this.adapter = adapter;
		build();
		if (current >= items.getChildCount())
			current = items.getChildCount() - 1;
		if (current >= 0) {
			((RadioButton) items.getChildAt(current)).setChecked(true);
			if (current < contentViews.size())
				pager.setCurrentItem(current, false);
		}
	}

	private void build() {
		items.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		List<String> names = adapter.getMenuItems();
		if (names != null) {
			for (int i = 0; i < names.size(); i++) {
				RadioButton item = (RadioButton) inflater.inflate(R.layout.menu_item,
						items, false);
				item.setId(View.generateViewId());
				item.setText(names.get(i));
				final int index = i;
				item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						if (checked)
							select(index);
					}
				});
				items.addView(item);
			}
		}
		contentViews = adapter.getContentViews();
		if (contentViews == null)
			contentViews = new ArrayList<View>();
		pager.setAdapter(new ImagePagerAdapter(getContext(), contentViews));
		pager.setVisibility(contentViews.isEmpty() ? GONE : VISIBLE);
	}

	private void select(int index) {
		if (index == current || index < 0 || index >= items.getChildCount())
			return;
		int old = current;
		current = index;
		RadioButton item = (RadioButton) items.getChildAt(index);
		item.setChecked(true);
		// Brings the chosen item to the middle of the row where the row allows.
		scrollView.smoothScrollTo(
				item.getLeft() + item.getWidth() / 2 - scrollView.getWidth() / 2, 0);
		if (index < contentViews.size() && pager.getCurrentItem() != index)
			pager.setCurrentItem(index, true);
		adapter.onPageChanged(index, index > old);
	}
}
