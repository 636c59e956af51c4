/*
 * Handles the reply that gives a share path for the answer, then hands a title, excerpt, logo
 * image and full link to the answer screen's share helper.
 */
package com.teltalio.club.wiki.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ShareAnswerCallback extends RequestCallBack<String> {

    final AnswerShareListener shareListener;

    ShareAnswerCallback(AnswerShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            // The answer's HTML becomes plain text and is cut to 100 characters for the share
            // excerpt.
            String content = AppConfig.ellipsize(AppConfig.fromHtml(shareListener.answerActivity.questionWrap.getAnswer().getAnswer()).toString(), 100);
            shareListener.answerActivity.shareHelper.share(shareListener.answerActivity.questionWrap.getQuestion().getQuestion(),
                    content,
                    "http://img.motorforum.example/images/logo.jpg",
                    "http://www.motorforum.example" + response.getData());
        }
        // Loading is hidden on success and on an error code; an error code shares nothing.
        shareListener.answerActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        shareListener.answerActivity.showNetworkError();
    }
}
