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
		// Views other than the three icons keep -1, which always ends in deselection.
		int currentState = -1;
		switch (v.getId()) {
		case R.id.iv_share_wx:
			// These indices pick the entry from shareMedia after a successful publish.
			currentState = 0;
			break;
		case R.id.iv_share_qq:
			currentState = 1;
			break;
		case R.id.iv_share_sina:
			currentState = 2;
			break;
		}

		// clicking the already selected platform deselects it
		int targetState = currentState != activity.selectedPlatform ? currentState : -1;

		activity.selectPlatform(targetState);
	}

}
