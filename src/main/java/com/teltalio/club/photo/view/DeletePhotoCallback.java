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

/**
 * Reports the outcome of a delete request. The card is not removed here; listeners of
 * ACTION_REMOVE_PHOTO do that.
 */
class DeletePhotoCallback extends RequestCallBack<String> {
    final PhotoView.ActionClickListener actionHandler;

    DeletePhotoCallback(PhotoView.ActionClickListener actionClickListener) {
        this.actionHandler = actionClickListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        ApiResponse re = ApiClient.parseResponse(arg0.result);
        // Code 0 means success. Any other code shows the server's message.
        if (re.getCode() == 0) {
            Intent intent = new Intent("ACTION_REMOVE_PHOTO");
            intent.putExtra("photo", this.actionHandler.photoView.photo);
            LocalBroadcastManager.getInstance(this.actionHandler.photoView.getContext()).sendBroadcast(intent);
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.actionHandler.photoView.getContext(), re.getMessage(), 0).show();
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Toast.makeText(this.actionHandler.photoView.getContext(), R.string.error_network, 0).show();
    }
}
