/*
 * When the pull-to-refresh list brings its last item into view, asks the user list page to load
 * more data. This listener adds no guard of its own against repeated calls.
 */
package com.teltalio.club.user.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * 会员列表页面实例
     */
    final UserListActivity userListActivity;

    /**
     * 构造
     *
     * @param activity 会员列表页面实例
     */
    UserListLastItemListener(UserListActivity activity) {
        this.userListActivity = activity;
    }

    @Override
    public void onLastItemVisible() {
        userListActivity.loadData();
    }
}
