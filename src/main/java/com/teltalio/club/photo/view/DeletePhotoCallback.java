/*
 * Handles the server reply to a photo delete request. A response code of 0 counts as success and
 * is announced through a local broadcast carrying the deleted photo, so whatever receives it can
 * drop the photo. Any other code shows the server's message, and a transport failure shows the
 * generic network error.
 */
package com.teltalio.club.photo.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeletePhotoCallback extends RequestCallBack<String> {
    final PhotoView.ActionClickListener actionHandler;

    DeletePhotoCallback(PhotoView.ActionClickListener actionClickListener) {
        this.actionHandler = actionClickListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        // Nonzero codes fall through to the toast below; the early return keeps a success from
        // also showing it.
        if (response.getCode() == 0) {
            Intent intent = new Intent("ACTION_REMOVE_PHOTO");
            intent.putExtra("photo", this.actionHandler.photoView.photo);
            LocalBroadcastManager.getInstance(this.actionHandler.photoView.getContext()).sendBroadcast(intent);
            return;
        }
        Toast.makeText(this.actionHandler.photoView.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.actionHandler.photoView.getContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
    }
}
