/*
 * Maps the three share icons to platform indexes 0, 1 and 2 and selects that platform on the
 * publish screen. Clicking the icon that is already selected clears the selection to -1.
 */
package com.teltalio.club.photo.activity;

import android.view.View;

import com.teltalio.club.R;

class PhotoPublishPlatformClickListener implements View.OnClickListener {

	final PhotoPublishActivity activity;

	PhotoPublishPlatformClickListener(PhotoPublishActivity photoPublishActivity) {
		this.activity = photoPublishActivity;
	}

	@Override
	public void onClick(View v) {
		// A view id outside the three cases keeps -1, so the target is -1 whatever is currently
		// selected.
		int clickedPlatform = -1;
		switch (v.getId()) {
		case R.id.iv_share_wx:
			clickedPlatform = 0;
			break;
		case R.id.iv_share_qq:
			clickedPlatform = 1;
			break;
		case R.id.iv_share_sina:
			clickedPlatform = 2;
			break;
		}

		// clicking the already selected platform deselects it
		int targetPlatform = clickedPlatform != activity.selectedPlatform ? clickedPlatform : -1;

		activity.selectPlatform(targetPlatform);
	}

}
