/*
 * When the last item becomes visible, this asks the fragment for the next page, passing false so
 * loaded questions are kept and extended.
 */
package com.teltalio.club.wiki.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final QuestionListFragment fragment;

    LastItemListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadQuestions(false);
    }
}
