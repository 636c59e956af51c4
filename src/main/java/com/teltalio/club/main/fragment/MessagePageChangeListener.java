/*
 * Keeps MessageFragment's title bar in step with the pager. When a different page is selected, it
 * shows the right icon only for page 0, moves the selected state from the old label to the new one
 * and records the page in currentPage.
 */
package com.teltalio.club.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class MessagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final MessageFragment owner;
	MessagePageChangeListener(MessageFragment messageFragment){this.owner = messageFragment;}
	
	@Override
	public void onPageSelected(int position) {
		if (owner.currentPage != position) {
			if (position == 0) {
				owner.titleBar.setRightIconVisibility(View.VISIBLE);
			} else {
				owner.titleBar.setRightIconVisibility(View.GONE);
			}
			owner.tabViews[owner.currentPage].setSelected(false);
			owner.tabViews[position].setSelected(true);
			owner.currentPage = position;
		}
	}
}
