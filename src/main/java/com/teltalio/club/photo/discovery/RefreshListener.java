/*
 * Pull-to-refresh handler that reloads the following feed from the start through loadData, which
 * also clears noMoreData.
 */
package com.teltalio.club.photo.discovery;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FollowingFragment fragment;

    RefreshListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
