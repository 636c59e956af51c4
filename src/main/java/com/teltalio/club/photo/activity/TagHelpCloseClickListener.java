/*
 * Closes the tag help screen when its close control is clicked.
 */
package com.teltalio.club.photo.activity;

import android.view.View;

class TagHelpCloseClickListener implements View.OnClickListener {

	final TagHelpActivity activity;

	TagHelpCloseClickListener(TagHelpActivity tagHelpActivity) {
		this.activity = tagHelpActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
