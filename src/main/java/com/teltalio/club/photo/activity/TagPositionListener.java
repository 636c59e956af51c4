/*
 * When a tag is placed on the photo, stores the position ratios on the activity, then shows the
 * label input popup at the bottom of the window and opens the soft keyboard for it.
 */
package com.teltalio.club.photo.activity;

import android.view.Gravity;

import com.teltalio.club.util.AppConfig;
import com.teltalio.club.photo.view.PhotoTagViewContainer;

class TagPositionListener implements PhotoTagViewContainer.OnAddTagListener {

	final TagActivity activity;

	TagPositionListener(TagActivity tagActivity) {
		this.activity = tagActivity;
	}

	@Override
	public void onTagPositioned(int xRatio, int yRatio) {
		// TagSubmitClickListener reads these two values when the label is submitted, so they must
		// be set before the popup appears.
		activity.touchX = xRatio;
		activity.touchY = yRatio;
		activity.inputPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		AppConfig.showSoftInput(activity.context, activity.tagInput);
	}

}
