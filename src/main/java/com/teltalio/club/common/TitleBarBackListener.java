/*
 * Click listener that finishes the given activity. TitleBarHelper's single-argument constructor
 * sets it on the left icon as the default back action.
 */
package com.teltalio.club.common;

import android.app.Activity;
import android.view.View;

class TitleBarBackListener implements View.OnClickListener {

	private final Activity activity;
	final TitleBarHelper titleBarHelper;
	

	TitleBarBackListener(TitleBarHelper titleBarHelper,Activity activity) {
		this.titleBarHelper = titleBarHelper;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
