/*
 * Handles the server reply to deleting the shown answer. On success it tells other screens and
 * closes the answer screen; otherwise the screen stays open with the server's message or a network
 * error.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.api.ApiClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteAnswerCallback extends RequestCallBack<String> {

    final AnswerDetailActivity detail;

    DeleteAnswerCallback(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            // The broadcast carries the deleted answer so the question screen's receiver can
            // remove it from its list; it is sent before finish while questionWrap is still at
            // hand.
            Intent intent = new Intent("ACTION_DELETE_ANSWER");
            intent.putExtra("answer", detail.questionWrap.getAnswer());
            LocalBroadcastManager.getInstance(detail.context).sendBroadcast(intent);
            detail.finish();
        }
        else {
            Toast.makeText(detail.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        detail.showNetworkError();
    }
}
