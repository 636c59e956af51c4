package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.wiki.WikiNavigator;
import com.teltalio.club.wiki.entity.QuestionWrap;

class NewAnswerClickListener implements View.OnClickListener {

    final QuestionDetailActivity detail;

    NewAnswerClickListener(QuestionDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // A fresh wrap holds only the question. MODE_CREATE makes the editor post a new answer
        // instead of modifying one.
        QuestionWrap questionWrap = new QuestionWrap();
        questionWrap.setQuestion(detail.question);
        WikiNavigator.openAnswerEdit(detail.context, AnswerEditActivity.MODE_CREATE, questionWrap);
    }
}
