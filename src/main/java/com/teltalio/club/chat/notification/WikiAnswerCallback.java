/*
 * Handles the wiki answer request started by a notification tap. It hides the fragment's loading
 * view, then on code 0 parses a QuestionWrap and hands it to WikiNavigator to open the answer
 * detail; any other code shows the server message in a short toast.
 */
package com.teltalio.club.chat.notification;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.WikiNavigator;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WikiAnswerCallback extends RequestCallBack<String> {

    final NotificationListFragment.NotificationClickListener parent;

    WikiAnswerCallback(NotificationListFragment.NotificationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        parent.fragment.hideLoading();
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            QuestionWrap questionWrap = ApiClient.fromJson(response.getData(), QuestionWrap.class);
            WikiNavigator.openAnswerDetail(parent.fragment.activity, questionWrap);
        } else {
            Toast.makeText(parent.fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure only shows the fragment's network error; nothing is opened.
        parent.fragment.showNetworkError();
    }
}
