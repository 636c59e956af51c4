/*
 * On a pull from the top, reopens comment paging and reloads the full photo detail; the detail
 * callback then ends the refresh spinner.
 */
package com.teltalio.club.photo.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PhotoDetailView detailView;

	RefreshListener(PhotoDetailView detailView) {
		this.detailView = detailView;
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 更新
		detailView.noMoreComments = false;
		// 加载详细信息
		detailView.loadDetail();
	}
}
