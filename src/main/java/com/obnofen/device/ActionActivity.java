/*
 * Base for screens that share a tab bar. A subclass fills tabs and captions, and optionally titles
 * and icons, during onCreate; onResume then rebuilds the R.id.actionbar row with one inflated view
 * per tab. The highlighted tab's index comes from the launching intent's "active" extra. Tapping
 * another tab starts that tab's activity with its index in the same extra, so the new screen
 * highlights it.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnofen.common.R;

public abstract class ActionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These are parallel arrays indexed by tab position, so captions, titles and the icon arrays
	 * need at least tabs.length entries.
	 */
	protected Class<?>[] tabs;
	protected int[] captions;
	protected int[] titles;
	protected int[] activeIcons;
	protected int[] inactiveIcons;
	protected int activeLayout;
	protected int inactiveLayout;
	private LayoutInflater inflater;
	private int active;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		activeLayout = R.layout.action_active;
		inactiveLayout = R.layout.action_inactive;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both checks fail fast when a subclass has not assigned the arrays before onResume.
		if (tabs == null) {
			throw new RuntimeException("Action activities undefined!");
		}
		if (captions == null) {
			throw new RuntimeException("Action captions undefined!");
		}
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Without extras, active keeps its previous value, which starts at 0.
			active = b.getInt("active", 0);
		}

		if (titles == null) {
			titles = captions;
		}
		for (int i = 0; i < tabs.length; i++) {
			loadAction(i);
		}
	}

	private void loadAction(int active) {
		if (tabs != null) {
			ViewGroup v = (ViewGroup) findViewById(R.id.actionbar);
			v.removeAllViews();
			for (int i = 0; i < tabs.length; i++) {
				View view = getAction(i);
				v.addView(view);
			}
		}
	}

	private View getAction(int i) {
		int layout;
		if (i == active) {
			setHeaderTitle(getText(titles[i]));
			layout = activeLayout;
		} else {
			layout = inactiveLayout;
		}
		ViewGroup view = (ViewGroup) inflater.inflate(layout, null);
		// onClick recognises tabs by this ID, so a layout with any other root ID would make taps
		// do nothing.
		if (view.getId() != R.id._tab) {
			throw new RuntimeException("ID not defined in tab layout!");
		}
		if (i != active) {
			// The current tab gets no listener, so tapping it does not relaunch its own screen.
			view.setOnClickListener(this);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		// inactiveIcons must also be set whenever activeIcons is, or the lookup for an inactive
		// tab fails.
		if (activeIcons == null) {
			iv.setVisibility(View.GONE);
		} else {
			int iconId;
			if (i == active) {
				iconId = activeIcons[i];
			} else {
				iconId = inactiveIcons[i];
			}
			iv.setImageResource(iconId);
		}
		TextView tv = (TextView) view.findViewById(R.id.name);
		tv.setText(captions[i]);
		// The tag carries the index that onClick turns back into tabs[index].
		view.setTag(i);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Integer division spreads dm.widthPixels evenly: 1080 over 4 tabs gives 270 each, and any
		// remainder is left unused.
		lp.width = dm.widthPixels / tabs.length;
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id._tab) {
			final int active = (Integer) view.getTag();
			try {
				Intent intent = new Intent(this, tabs[active]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("active", active);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
