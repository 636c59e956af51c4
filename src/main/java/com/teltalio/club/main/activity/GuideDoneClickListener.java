/*
 * Closes the guide when Done is tapped, returning to whatever screen opened it.
 */
package com.teltalio.club.main.activity;

import android.view.View;

class GuideDoneClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideDoneClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
