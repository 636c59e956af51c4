/*
 * Opens the question detail screen for the question this answer belongs to, taken from the answer
 * screen's wrap, when tapped.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.wiki.WikiNavigator;

class OpenQuestionClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    OpenQuestionClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        WikiNavigator.openQuestionDetail(detail.context, detail.questionWrap.getQuestion());
    }
}
