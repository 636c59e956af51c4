/*
 * Wraps a caller's connect callback, which may be null, so that each outcome first updates the
 * stored session and is then forwarded. Success saves the user id and token to "FILE_IM" and sets
 * up RongIMManager. A rejected token also starts a refresh request, whose TokenRefreshCallback
 * reconnects on its own.
 */
package com.teltalio.club.chat.service;

import android.content.Context;
import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.chat.RongIMManager;
import com.teltalio.club.common.ClubApplication;

import io.rong.imlib.RongIMClient;

class ConnectCallbackWrapper extends RongIMClient.ConnectCallback {

    private final RongIMClient.ConnectCallback callback;
    private final String userId;
    private final String token;

    ConnectCallbackWrapper(RongIMClient.ConnectCallback callback, String token, String userId) {
        this.callback = callback;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void onSuccess(Object userId) {
        // The SDK passes the connected user id as an Object. It is cast to String, and this id,
        // not the constructor's, is the one saved in onConnected.
        onConnected((String) userId);
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "---------onTokenIncorrect userId----------:");
        ApiClient.request("https://www.app.example/chat/rong/token/refresh", null, new TokenRefreshCallback(this, userId));
        if (callback != null) {
            callback.onTokenIncorrect();
        }
    }

    public void onConnected(String userId) {
        Log.d("LoginActivity", "---------onSuccess userId----------:" + userId);
        ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).edit().putString("IM_USERID", userId).putString("IM_TOKEN", token).commit();
        RongIMManager.getInstance().setupRongIM();
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "---------onError ----------:" + errorCode);
        if (callback != null) {
            callback.onError(errorCode);
        }
    }
}
