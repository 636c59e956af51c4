/*
 * Reports the outcome of a chat connection started from the login click back to its fragment.
 * Success marks the login done and hides the loading and retry views, while an error or a rejected
 * token only hides the loading view.
 */
package com.teltalio.club.chat.notification;

import io.rong.imlib.RongIMClient;

class ImConnectCallback extends RongIMClient.ConnectCallback {

    final ImLoginClickListener clickListener;

    ImConnectCallback(ImLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object userId) {
        onConnected((String) userId);
    }

    public void onConnected(String userId) {
        clickListener.chatFragment.onLoginSuccess();
        clickListener.chatFragment.hideLoading();
        clickListener.chatFragment.hideRetry();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        clickListener.chatFragment.hideLoading();

    }

    @Override
    public void onTokenIncorrect() {
        clickListener.chatFragment.hideLoading();
    }
}
