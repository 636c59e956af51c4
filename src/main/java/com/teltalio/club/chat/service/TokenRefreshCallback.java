package com.teltalio.club.chat.service;

import android.content.Context;
import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.rong.imkit.RongIM;

/**
 * Stores the refreshed token for userId, then reconnects without passing a callback, so the
 * original caller gets no result from this attempt.
 */
class TokenRefreshCallback extends RequestCallBack<String> {

    final ConnectCallbackWrapper wrapper;
    private final String userId;

    TokenRefreshCallback(ConnectCallbackWrapper wrapper, String userId) {
        this.wrapper = wrapper;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        ApiResponse r = ApiClient.parseResponse(stringResponseInfo.result);
        if (r.getCode() == 0) {
            String token = r.getData();
            ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).edit().putString("IM_USERID", userId).putString("IM_TOKEN", token).commit();
            // Connects without ConnectCallbackWrapper, so success here does not run setupRongIM
            // again and a rejection starts no further refresh.
            RongIM.connect(token, null); //连接融云
        } else {
            Log.d("ChatService", r.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d("ChatService", "MSG_RONG_TOKEN_REFRESH 获取融云Token网络超时");
    }
}
