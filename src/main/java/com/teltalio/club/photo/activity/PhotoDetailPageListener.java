/*
 * Keeps the detail pager and the activity in step. Each selected page becomes the current index,
 * may trigger loading more photos and records an analytics event. Scroll states are tracked so
 * that an end-of-photos toast appears when a drag ends at an edge that is fully loaded.
 */
package com.teltalio.club.photo.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.teltalio.club.R;
import com.umeng.analytics.MobclickAgent;

class PhotoDetailPageListener extends ViewPager.SimpleOnPageChangeListener {

	final PhotoDetailActivity activity;
	/**
	 * Set when a drag starts and cleared on settling or idle, so only a drag that goes straight to
	 * idle, with no page change, can show the toast.
	 */
	private boolean dragging = false;

	PhotoDetailPageListener(PhotoDetailActivity photoDetailActivity) {
		this.activity = photoDetailActivity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.loadSiblingsIfNeeded();
		MobclickAgent.onEvent(activity.context, "PHOTO_DETAIL_SWAP");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			dragging = true;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			dragging = false;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// && binds tighter than ||: a drag, and either the last index with the last end loaded
			// or index 0 with the first end loaded.
			if (dragging
					&& (activity.lastEndLoaded
							&& activity.currentIndex == activity.photos.size() - 1 || activity.firstEndLoaded
							&& activity.currentIndex == 0)) {
				Toast.makeText(activity.context, R.string.photodetail_endofphoto,
						Toast.LENGTH_SHORT).show();
			}
			dragging = false;
			break;
		}
	}

}
