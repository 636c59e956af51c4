/*
 * A pull from the start of the list runs the fragment's loadData, which clears reachedEnd and
 * requests the newest page to replace the list.
 */
package com.teltalio.club.wiki.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final QuestionListFragment fragment;

    RefreshListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
