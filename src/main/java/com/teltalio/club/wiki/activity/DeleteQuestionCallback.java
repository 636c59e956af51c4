/*
 * Handles the server reply to a question-delete request from QuestionDetailActivity. A zero code
 * broadcasts the deleted question locally and closes the screen. Any other code shows the server's
 * message, and a transport failure shows the network error.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteQuestionCallback extends RequestCallBack<String> {

    final QuestionDetailActivity activity;

    DeleteQuestionCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse apiResponse = ApiClient.parseResponse(responseInfo.result);
        if (apiResponse.getCode() == 0) {
            // Receivers registered for this action on the local broadcast manager get the deleted
            // question under the "question" extra.
            Intent intent = new Intent("ACTION_DELETE_QUESTION");
            intent.putExtra("question", activity.question);
            LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
            // The screen closes only on success, so a refused delete leaves the user on the
            // question with the message shown.
            activity.finish();
        } else {
            Toast.makeText(activity.context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showNetworkError();
    }

}
