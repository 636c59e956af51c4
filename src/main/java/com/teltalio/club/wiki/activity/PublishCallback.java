/*
 * Handles the reply to publishing a question from RaisingQuestionAttachActivity. On a zero code it
 * decodes the returned question, broadcasts it locally as new or modified depending on the
 * activity's mode, sets RESULT_OK and closes the screen. Any other code shows the server message.
 * Both the success path and the failure path end by hiding the loading indicator.
 */
package com.teltalio.club.wiki.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.entity.Question;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PublishCallback extends RequestCallBack<String> {

    final PublishClickListener publishListener;

    PublishCallback(PublishClickListener publishListener) {
        this.publishListener = publishListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse apiResponse = ApiClient.parseResponse(responseInfo.result);
        if (apiResponse.getCode() == 0) {
            Question question = ApiClient.fromJson(apiResponse.getData(), Question.class);
            // If the data can't be decoded into a question, no broadcast is sent, but the screen
            // still finishes as a success.
            if (question != null) {
                // MODE_NEW maps to the new-question action. Every other mode maps to the modify
                // action, which ModifyQuestionReceiver listens for.
                String action = publishListener.activity.mode == RaisingQuestionActivity.MODE_NEW ? "ACTION_NEW_QUESTION" : "ACTION_MODIFY_QUESTION";
                Intent intent = new Intent(action);
                intent.putExtra("question", question);
                LocalBroadcastManager.getInstance(publishListener.activity.context).sendBroadcast(intent);
            }
            // RESULT_OK lets RaisingQuestionActivity, which is waiting on request code 112, close
            // too.
            publishListener.activity.setResult(Activity.RESULT_OK);
            publishListener.activity.finish();
        } else {
            Toast.makeText(publishListener.activity.context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // This runs after both success and refusal, so the indicator is cleared either way.
        publishListener.activity.hideLoading();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        publishListener.activity.showNetworkError();
        publishListener.activity.hideLoading();
    }

}
