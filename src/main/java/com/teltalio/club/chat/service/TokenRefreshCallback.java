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
 * Stores the refreshed token for userId, then reconnects with it. The original caller gets no
 * result from this attempt.
 */
class TokenRefreshCallback extends RequestCallBack<String> {

    final ConnectCallbackWrapper wrapper;
    private final String userId;

    TokenRefreshCallback(ConnectCallbackWrapper wrapper, String userId) {
        this.wrapper = wrapper;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            String token = response.getData();
            ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).edit().putString("IM_USERID", userId).putString("IM_TOKEN", token).commit();
            // Connects through a wrapper of its own, so success stores the new token and sets up
            // the session; the original caller was already told that its token was wrong.
            RongIM.connect(token, new ConnectCallbackWrapper(null, token, userId)); //连接融云
        } else {
            Log.d("ChatService", response.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d("ChatService", "MSG_RONG_TOKEN_REFRESH 获取融云Token网络超时");
    }
}
