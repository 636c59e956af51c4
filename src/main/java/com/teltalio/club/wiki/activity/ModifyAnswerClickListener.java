package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.wiki.WikiNavigator;

class ModifyAnswerClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    ModifyAnswerClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // MODE_EDIT opens the editor on the existing answer, matching SubmitAnswerClickListener's
        // modify branch.
        WikiNavigator.openAnswerEdit(detail.context, AnswerEditActivity.MODE_EDIT, detail.questionWrap);
    }
}
