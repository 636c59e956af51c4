/*
 * Reloads the whole question detail screen through loadData when the user pulls the answer list
 * down to refresh.
 */
package com.teltalio.club.wiki.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final QuestionDetailActivity detailActivity;

    QuestionRefreshListener(QuestionDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        detailActivity.loadData();
    }
}
