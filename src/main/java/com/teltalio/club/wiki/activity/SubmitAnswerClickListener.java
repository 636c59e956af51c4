/*
 * Sends the editor's text to the server as a new answer or as an edit of an existing one, with
 * SubmitAnswerCallback handling the reply.
 */
package com.teltalio.club.wiki.activity;

import android.text.Html;
import android.view.View;

import com.teltalio.club.api.ApiClient;

class SubmitAnswerClickListener implements View.OnClickListener {

    final AnswerEditActivity editActivity;

    SubmitAnswerClickListener(AnswerEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View view) {
        // Loading is shown before the request; SubmitAnswerCallback hides it on each outcome.
        editActivity.showLoading(false, null);

        // Html.toHtml turns the editor's styled text into HTML markup for the answer field.
        ApiClient.RequestParams params = ApiClient.newParams()
                .put("answer", Html.toHtml(editActivity.contentEdit.getText()));

        // MODE_EDIT edits an existing answer, otherwise a new answer is posted
        String url = editActivity.mode == AnswerEditActivity.MODE_EDIT ?
                String.format("http://www.motorforum.example/wiki/answer/modify/%s", editActivity.questionWrap.getAnswer().getId())
                : String.format("http://www.motorforum.example/wiki/answer/new/%s", editActivity.questionWrap.getQuestion().getId());

        ApiClient.request(url, params, new SubmitAnswerCallback(this));
    }
}
