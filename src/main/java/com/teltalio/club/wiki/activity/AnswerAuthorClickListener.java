/*
 * Opens the profile of the user who wrote the answer shown on the answer detail screen when the
 * bound view is tapped.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

class AnswerAuthorClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    AnswerAuthorClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        UserNavigator.openUserDetail(detail.context, detail.questionWrap.getAnswer().getUser());
    }
}
