/*
 * Shows Done only while the last page is selected: with three pages, position 2 shows it and 0 or
 * 1 hides it.
 */
package com.teltalio.club.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows Done on the last page only.
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.doneView.setVisibility(position == GuidePagerAdapter.PAGES.length - 1 ? View.VISIBLE : View.GONE);
	}
}
