/*
 * Copies the near checkbox into the filter, as 1 when checked and -1 when not; the save listener
 * later writes this value to preferences.
 */
package com.teltalio.club.photo.activity;

import android.widget.CompoundButton;

class PhotoFilterNearCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PhotoFilterActivity activity;

	PhotoFilterNearCheckListener(PhotoFilterActivity photoFilterActivity) {
		this.activity = photoFilterActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.filter.near = isChecked ? 1 : -1;

	}

}
