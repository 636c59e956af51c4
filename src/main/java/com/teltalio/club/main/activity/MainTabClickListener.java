/*
 * Shows the tab at its fixed index on the home screen; tapping the tab already shown does nothing,
 * as switchTab returns early.
 */
package com.teltalio.club.main.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final int index;

	MainTabClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(index);
	}
}
