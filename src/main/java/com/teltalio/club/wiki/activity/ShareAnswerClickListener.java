package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.wiki.WikiNavigator;

class ShareAnswerClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    ShareAnswerClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 opens the editor on the existing answer, matching SubmitAnswerClickListener's
        // modify branch.
        WikiNavigator.openAnswerEdit(detail.context, 1, detail.questionWrap);
    }
}
