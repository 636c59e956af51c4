/*
 * Calls the fragment's loadPhotos with false each time the pull-to-refresh view reports that its
 * last item is visible.
 */
package com.teltalio.club.main.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final UserDetailFragment fragment;
	
	LoadMoreListener(UserDetailFragment instance) {
		fragment = instance;
	}

	@Override
	public void onLastItemVisible() {
		fragment.loadPhotos(false);
	}
}
