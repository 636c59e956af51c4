/*
 * Handles the server reply to a posted discovery-photo comment: it parses the reply, toasts a
 * success text or the server's message, then clears the input, closes the popup and hides the
 * keyboard. A network failure only calls the fragment's showNetworkError.
 */
package com.teltalio.club.photo.discovery;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentCallback extends RequestCallBack<String> {
    final DiscoveryFragment fragment;

    CommentCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            Toast.makeText(fragment.activity, "评论成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // This runs for success and for error codes, so the text of a rejected comment is also
        // discarded. Only a network failure leaves the input and popup as they were.
        fragment.inputHolder.input.setText("");
        fragment.commentPopup.dismiss();
        AppConfig.hideSoftInput(fragment.activity, fragment.inputHolder.input);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        fragment.showNetworkError();
    }
}
