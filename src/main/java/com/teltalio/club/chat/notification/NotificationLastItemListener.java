/*
 * Asks the fragment for the next page of notifications, with a non-refresh load, whenever the list
 * scrolls to its last item.
 */
package com.teltalio.club.chat.notification;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotificationLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final NotificationListFragment fragment;

    NotificationLastItemListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadNotifications(false);
    }
}
