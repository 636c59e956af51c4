/*
 * Handles a following-feed reply for FollowingFragment. A refresh reply replaces the photo list, a
 * paging reply appends to it, and an empty paging reply sets noMoreData so that loadPhotos stops
 * requesting. Every path ends the pull-to-refresh and clears loading.
 */
package com.teltalio.club.photo.discovery;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class FollowingCallback extends RequestCallBack<String> {
    final FollowingFragment fragment;
    /**
     * True when the request replaces the list; false when it was paged by the last photo's time.
     */
    private final boolean refresh;

    FollowingCallback(FollowingFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            List<Photo> moreList = ApiClient.fromJson(response.getData(), new FollowingPhotoListType(this).getType());
            // A refresh replaces the list even when the result is empty, which leaves the list
            // empty and noMoreData false.
            if (refresh) {
                fragment.photos.clear();
                fragment.photos.addAll(moreList);
                fragment.adapter.notifyDataSetChanged();
            } else if (moreList.isEmpty()) {
                fragment.noMoreData = true;
            } else {
                fragment.photos.addAll(moreList);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // Retry is offered only for refreshes; a failed page load keeps the current list and
            // only toasts.
            if (refresh) {
                fragment.showRetry();
            }
            Toast.makeText(fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }

        fragment.listView.onRefreshComplete();
        fragment.loading = false;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (refresh) {
            fragment.showRetry();
        }
        fragment.showNetworkError();
        fragment.listView.onRefreshComplete();
        fragment.loading = false;
    }
}
