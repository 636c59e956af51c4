/*
 * Completes ChatService.fetchUserInfo: a code 0 response with a non-null parsed User is stored
 * through saveUserInfo in the local database and the chat cache. Error codes, a null user and
 * network failures are dropped without logging.
 */
package com.teltalio.club.chat.service;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoCallback extends RequestCallBack<String> {
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            User user = ApiClient.fromJson(response.getData(), User.class);
            if (user != null) {
                ChatService.saveUserInfo(user);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
