/*
 * Applies one page of the notification list response to the fragment's shared list, adapter and
 * flags. Whatever the outcome, it then clears the loading flag and ends the refresh animation, so
 * the fragment's next load is not skipped.
 */
package com.teltalio.club.chat.notification;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.chat.entity.Notification;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class NotificationListCallback extends RequestCallBack<String> {

    final NotificationListFragment fragment;
    private final boolean isRefresh;

    NotificationListCallback(NotificationListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        // Only a code of 0 counts as success; any other code shows the server message as a short
        // toast and leaves the list unchanged.
        if (response.getCode() == 0) {
            List<Notification> resultNotifications = ApiClient.fromJson(response.getData(), new NotificationListTypeToken(this).getType());
            // A refresh result, even an empty one, replaces the list and never sets noMore; only
            // an empty later page marks the end.
            if (isRefresh) {
                fragment.notifications.clear();
                fragment.notifications.addAll(resultNotifications);
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (resultNotifications.isEmpty()) {
                    fragment.noMore = true;
                } else {
                    fragment.notifications.addAll(resultNotifications);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        fragment.loading = false;
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure shows the network error and leaves both the list and noMore as they
        // were.
        fragment.showNetworkError();
        fragment.loading = false;
        fragment.listView.onRefreshComplete();
    }
}
