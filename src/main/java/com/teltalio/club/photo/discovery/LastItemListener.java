package com.teltalio.club.photo.discovery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FollowingFragment fragment;

    LastItemListener(FollowingFragment lastItemListener) {
        this.fragment = lastItemListener;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadPhotos(false);
    }
}
