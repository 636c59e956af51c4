/*
 * Handles the reply to an image upload from a wiki input screen. On success the uploaded bitmap is
 * placed into the text as an image span tied to the data the server returns; an error code shows
 * the server message. The loading indicator is hidden on every path.
 */
package com.teltalio.club.wiki.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageUploadCallback extends RequestCallBack<String> {

    final WikiInputActivity inputActivity;
    /**
     * The bitmap that was uploaded, kept so it can be shown inline once the server accepts it.
     */
    private final Bitmap bitmap;

    ImageUploadCallback(WikiInputActivity inputActivity, Bitmap bitmap) {
        this.inputActivity = inputActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            inputActivity.insertImageSpan(bitmap, response.getData());
        }
        else {
            Toast.makeText(inputActivity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        inputActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        inputActivity.showNetworkError();
        inputActivity.hideLoading();
    }

    @Override
    public void onLoading(long total, long number, boolean isUploading) {

    }
}
