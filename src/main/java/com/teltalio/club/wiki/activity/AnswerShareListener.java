/*
 * On click, shows the loading indicator and requests the share address for the answer held in the
 * activity's questionWrap, then hands the reply to ShareAnswerCallback.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.api.ApiClient;

class AnswerShareListener implements View.OnClickListener {

    final AnswerDetailActivity answerActivity;

    AnswerShareListener(AnswerDetailActivity answerActivity) {
        this.answerActivity = answerActivity;
    }

    @Override
    public void onClick(View v) {
        answerActivity.showLoading(false, null);
        // The answer's id fills the path's one placeholder.
        String url = String.format("http://www.motorforum.example/wiki/shareurl/answer/%s", answerActivity.questionWrap.getAnswer().getId());
        ApiClient.request(url, null, new ShareAnswerCallback(AnswerShareListener.this));
    }

}
