/*
 * Handles the photo detail request started by a notification tap. On code 0 it parses the Photo
 * and opens PhotoDetailActivity with it under the "photo" extra; any other code shows the server
 * message as a short toast.
 */
package com.teltalio.club.chat.notification;

import android.content.Intent;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PhotoDetailCallback extends RequestCallBack<String> {

    final NotificationListFragment.NotificationClickListener parent;

    PhotoDetailCallback(NotificationListFragment.NotificationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Loading is hidden before the code is checked, so it ends for both success and error
        // codes.
        parent.fragment.hideLoading();
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            Photo photo = ApiClient.fromJson(response.getData(), Photo.class);
            Intent intent = new Intent(parent.fragment.activity, PhotoDetailActivity.class);
            intent.putExtra("photo", photo);
            parent.fragment.activity.startActivity(intent);
        } else {
            Toast.makeText(parent.fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure shows the fragment's network error and opens no activity.
        parent.fragment.showNetworkError();
    }
}
