/*
 * Posts the question title and the attachment text, converted to HTML, to the new-question or
 * modify-question endpoint chosen by the activity's mode. PublishCallback handles the reply.
 */
package com.teltalio.club.wiki.activity;

import android.text.Html;
import android.view.View;

import com.teltalio.club.api.ApiClient;

class PublishClickListener implements View.OnClickListener {

    final RaisingQuestionAttachActivity activity;

    PublishClickListener(RaisingQuestionAttachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(false, null);
        // Html.toHtml keeps the editor's image spans in the posted markup, using each span's
        // source as the image address.
        ApiClient.RequestParams params = ApiClient.newParams().put("question", activity.questionTitle).put("attach", Html.toHtml(activity.contentEdit.getText()));
        // Edit mode reads activity.question, which is set only when the mode is MODE_EDIT.
        String url = activity.mode == RaisingQuestionActivity.MODE_NEW ? "http://www.motorforum.example/wiki/question/new" : String.format("http://www.motorforum.example/wiki/question/modify/%s", activity.question.getId());
        ApiClient.request(url, params, new PublishCallback(PublishClickListener.this));
    }

}
