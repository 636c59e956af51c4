/*
 * Finishes the new-token branch of ChatService.connect: the data of a code 0 response is used as
 * the token through connectWithToken.
 */
package com.teltalio.club.chat.service;

import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.rong.imlib.RongIMClient;

/**
 * Connects with a newly requested token. An error code or a network failure is logged and passed
 * to the callback as an error.
 */
class TokenRequestCallback extends RequestCallBack<String> {

    private final String userId;
    private final RongIMClient.ConnectCallback callback;

    TokenRequestCallback(String userId, RongIMClient.ConnectCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            // The caller's callback is passed through unchanged, so its onSuccess arrives from
            // ConnectCallbackWrapper after the new token is stored.
            ChatService.connectWithToken(userId, response.getData(), callback);
        } else {
            Log.e("ChatService", response.getMessage());
            if (callback != null) {
                // A server error code is reported as SERVER_REFUSED and a network failure below as
                // RC_NET_UNAVAILABLE, so the caller's onError can tell them apart; a null callback
                // is skipped.
                callback.onError(RongIMClient.ErrorCode.SERVER_REFUSED);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d("ChatService", "获取融云Token网络超时");
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        }
    }
}
