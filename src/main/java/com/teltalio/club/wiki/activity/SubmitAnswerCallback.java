/*
 * Handles the server reply to posting or editing an answer. On success it broadcasts the saved
 * answer so the question and answer screens can update, confirms with a message and closes the
 * editor. An error code leaves the editor open with the server's message. Loading is hidden on
 * every path.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.entity.Answer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SubmitAnswerCallback extends RequestCallBack<String> {

    final SubmitAnswerClickListener parent;

    SubmitAnswerCallback(SubmitAnswerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            Answer answer = ApiClient.fromJson(response.getData(), Answer.class);
            if (answer != null) {

                // Edit mode sends the modify action, which both receivers handle; any other mode
                // sends the new-answer action, which only the question screen's receiver handles.
                String action = parent.editActivity.mode == AnswerEditActivity.MODE_EDIT ? "ACTION_MODIFY_ANSWER" : "ACTION_NEW_ANSWER";

                Intent intent = new Intent(action);
                // The wrap gets the server's answer before it goes into the intent, so receivers
                // see the saved copy.
                parent.editActivity.questionWrap.setAnswer(answer);
                intent.putExtra("questionWrap", parent.editActivity.questionWrap);
                LocalBroadcastManager.getInstance(parent.editActivity.context).sendBroadcast(intent);
            }
            Toast.makeText(parent.editActivity.context, parent.editActivity.getString(R.string.wiki_answer_success), Toast.LENGTH_SHORT).show();
            parent.editActivity.finish();
        }
        else {
            Toast.makeText(parent.editActivity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        parent.editActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        parent.editActivity.showNetworkError();
        parent.editActivity.hideLoading();
    }
}
