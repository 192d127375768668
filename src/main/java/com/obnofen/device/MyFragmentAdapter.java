package com.obnofen.device;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of a BaseTabActivity: one fragment a tab, titled for the tab indicator.
 */
public class MyFragmentAdapter extends FragmentStatePagerAdapter {
	private BaseFragment[] fragments;
	private String[] titles;

	public MyFragmentAdapter(BaseActivity a, BaseFragment[] fragments, String[] titles) {
		super(a.getSupportFragmentManager());
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
