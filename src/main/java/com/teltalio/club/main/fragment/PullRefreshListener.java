/*
 * Responds to a pull-down on the photo grid by asking the fragment to reload its data.
 */
package com.teltalio.club.main.fragment;

import com.teltalio.club.thirdparty.InternalGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener<InternalGridView> {
	
	final UserDetailFragment fragment;
	
	PullRefreshListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onRefresh(
			PullToRefreshBase<InternalGridView> refreshView) {
		// This calls loadData, not loadPhotos directly, so a pull refreshes whatever loadData
		// covers.
		fragment.loadData();
	}

}
