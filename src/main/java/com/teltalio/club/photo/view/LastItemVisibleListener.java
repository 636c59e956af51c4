/*
 * Asks the detail view for the next comment page each time the list reaches its last item.
 * loadMoreComments itself ignores the call while a page is loading or after paging has ended.
 */
package com.teltalio.club.photo.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements
		PullToRefreshBase.OnLastItemVisibleListener {

	final PhotoDetailView detailView;

	LastItemVisibleListener(PhotoDetailView detailView) {
		this.detailView = detailView;
	}

	public void onLastItemVisible() {
		detailView.loadMoreComments();
	}
}
