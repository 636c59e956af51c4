/*
 * Click listener that finishes the given activity. TitleBarHelper's two-argument constructor
 * installs it on the left icon for title bars passed in as views.
 */
package com.teltalio.club.common;

import android.app.Activity;
import android.view.View;

class TitleBarFinishListener implements View.OnClickListener {
	final TitleBarHelper titleBarHelper;
	private final Activity activity;

	TitleBarFinishListener(TitleBarHelper titleBarHelper,Activity activity) {
		this.titleBarHelper = titleBarHelper;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
