/*
 * Fires when the last answer row scrolls into view and asks the question screen to load more
 * answers with reset false.
 */
package com.teltalio.club.wiki.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreAnswersListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final QuestionDetailActivity detail;

    LoadMoreAnswersListener(QuestionDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onLastItemVisible() {
        detail.loadAnswers(false);
    }
}
