/*
 * Asks FollowingFragment for the next page when the list's last item becomes visible; loadPhotos
 * drops the call while a request is running or the feed is exhausted.
 */
package com.teltalio.club.photo.discovery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FollowingFragment fragment;

    LastItemListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadPhotos(false);
    }
}
