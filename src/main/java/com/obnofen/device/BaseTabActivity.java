/*
 * Hosts subclass-supplied fragments in a ViewPager with a tab indicator and an underline
 * indicator. Subclasses set fragments, titles and currentPage, and override the two indicator-id
 * getters, before onStart builds the pager the first time. Field f follows the selected page.
 * Date, time, list, dialog, contact and refresh callbacks are forwarded to f, so f is set in
 * onStart before any of them can arrive.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnofen.common.R;
import com.obnofen.domain.ContactInfo;
import com.obnofen.tabpage.TabPageIndicator;
import com.obnofen.tabpage.UnderlinePageIndicator;

@SuppressLint("Registered")
public class BaseTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private FragmentStatePagerAdapter mAdapter;
	private ViewPager mPager;
	protected BaseFragment[] fragments;
	protected String[] titles;
	protected int currentPage;

	private BaseFragment f;

	@Override
	protected void onStart() {
		if(mPager==null)
			initPagerView();
		// f is the current page, kept up to date on page changes. The dialog and refresh callbacks
		// below all go to it.
		f = (BaseFragment) mAdapter.getItem(mPager.getCurrentItem());
		super.onStart();
	}

	private void initPagerView() {
		mAdapter = new MyFragmentAdapter(this, fragments, titles);
        mPager = (ViewPager)findViewById(R.id.pager);
        // Keeps up to four pages on each side of the current one alive off screen.
        mPager.setOffscreenPageLimit(4);
        mPager.setAdapter(mAdapter);
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(getIndicator());
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(this);
        mIndicator.setCurrentItem(currentPage);
        UnderlinePageIndicator mIndicatorLine = (UnderlinePageIndicator)findViewById(getIndicatorLine());
        mIndicatorLine.setFades(false);
        mIndicatorLine.setViewPager(mPager);
        // Page changes go from the pager to the underline, then to the tab indicator, then to this
        // activity's onPageSelected through the listener set above.
        mIndicatorLine.setOnPageChangeListener(mIndicator);
        mIndicatorLine.setCurrentItem(currentPage);
	}
	
	/**
	 * Returns 0 unless overridden. Subclasses return the layout ids that initPagerView looks up.
	 */
	protected int getIndicator(){
		return 0;
	}

	protected int getIndicatorLine() {
		return 0;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {	
		
	}

	@Override
	public void onPageSelected(int arg0) {
		f = (BaseFragment) mAdapter.getItem(arg0);
	}

	@Override
	public void dateSet(View view, int year, int month, int date) {
		f.dateSet(view, year, month, date);
	}

	@Override
	public void timeSet(View view, int hour, int minute) {
		f.timeSet(view, hour, minute);
	}

	@Override
	public void listSelected(View view, int i) {
		// Of the forwarded callbacks, only listSelected also runs the base handling first.
		super.listSelected(view, i);
		f.listSelected(view, i);
	}
	
	@Override
	public void mlistSelected(View view, boolean[] b) {
		f.mlistSelected(view, b);
	}

	@Override
	public void processDialogOK(int type, Object tag) {
		f.processDialogOK(type, tag);
	}

	@Override
	public void refreshData() {
		f.refreshData();
	}

	@Override
	public void selectedContact(ContactInfo c) {
		f.selectedContact(c);
	}

}
