/*
 * Opens the profile of the user who asked the question shown on the question detail screen when
 * the bound view is tapped.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

class QuestionAuthorClickListener implements View.OnClickListener {

    final QuestionDetailActivity detail;

    QuestionAuthorClickListener(QuestionDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        UserNavigator.openUserDetail(detail.context, detail.question.getUser());
    }
}
