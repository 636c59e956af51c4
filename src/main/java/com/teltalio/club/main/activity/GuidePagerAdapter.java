/*
 * Builds each guide page in code as one full TextView with white, centred text on a coloured
 * background, with no layout file. PAGES gives the page count and texts, and COLOURS gives the
 * backgrounds by the same index.
 */
package com.teltalio.club.main.activity;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The intro pages: one plain page for each part of the club.
 */
class GuidePagerAdapter extends PagerAdapter {

	static final String[] PAGES = { "Share photos of your car", "Ask and answer car questions", "Chat with other owners" };
	/**
	 * Needs at least as many entries as PAGES, since instantiateItem indexes both arrays by
	 * position.
	 */
	private static final int[] COLOURS = { 0xFF2B7BD6, 0xFF43A047, 0xFFF08A24 };

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the whole check.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = new TextView(container.getContext());
		page.setText(PAGES[position]);
		page.setTextSize(24);
		page.setTextColor(0xFFFFFFFF);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundColor(COLOURS[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instantiateItem added, so the pager holds only the pages it keeps.
		container.removeView((View) object);
	}
}
