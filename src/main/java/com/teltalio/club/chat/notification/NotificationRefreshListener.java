/*
 * Turns a pull-down on the notification list into the fragment's loadData, which resets the
 * end-of-list flag and reloads the first page.
 */
package com.teltalio.club.chat.notification;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NotificationListFragment fragment;

    NotificationRefreshListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
