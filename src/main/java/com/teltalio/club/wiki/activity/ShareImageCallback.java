package com.teltalio.club.wiki.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Callback for an image upload; keeps the bitmap so it can be shown in the editor once the server
 * returns its data.
 */
class ShareImageCallback extends RequestCallBack<String> {

    final WikiInputActivity shareActivity;
    private final Bitmap bitmap;

    ShareImageCallback(WikiInputActivity shareActivity, Bitmap bitmap) {
        this.shareActivity = shareActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        // Code 0 means success; any other code shows the server's message and inserts nothing.
        if (response.getCode() == 0) {
            shareActivity.insertImageSpan(bitmap, response.getData());
        }
        else {
            Toast.makeText(shareActivity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Loading is hidden on both branches, so the spinner never stays up after a parsed
        // response.
        shareActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        shareActivity.showNetworkError();
        shareActivity.hideLoading();
    }

    @Override
    public void onLoading(long total, long number, boolean isUploading) {

    }
}
