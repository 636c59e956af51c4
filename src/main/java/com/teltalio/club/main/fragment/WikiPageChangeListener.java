/*
 * Keeps the wiki title bar's tab highlight in step with the pager's page, using WikiFragment's
 * shared tabViews and currentPosition.
 */
package com.teltalio.club.main.fragment;

import android.support.v4.view.ViewPager;

class WikiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final WikiFragment fragment;
	
	WikiPageChangeListener(WikiFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Reselecting the current page does nothing. Otherwise the old tab is deselected before
		// the new one is selected. For example, going from 0 to 1 clears tab 0, sets tab 1, and
		// stores 1.
		if(fragment.currentPosition != position) {
			fragment.tabViews[fragment.currentPosition].setSelected(false);
			fragment.tabViews[position].setSelected(true);
			fragment.currentPosition = position;
		}
	}
}
