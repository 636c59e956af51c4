/*
 * Handles each discovery page reply. On success it queues the photos, advances or resets the page,
 * renders cards and may show the help; on an error code or a network failure it shows retry if
 * nothing is left. Every path clears the fragment's loading flag, which is what lets loadData run
 * again.
 */
package com.teltalio.club.photo.discovery;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.DiscoveryPhoto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class DiscoveryLoadCallback extends RequestCallBack<String> {
    final DiscoveryFragment fragment;

    DiscoveryLoadCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            List<DiscoveryPhoto> newPhotos = ApiClient.fromJson(response.getData(), new DiscoveryPhotoListType(this).getType());

            // 如果有数据，页码继续增长，否则将重新搜索
            if (!newPhotos.isEmpty()) {
                // Example: from page -1, a non-empty reply sets page 0, so the next request asks
                // for page 1. An empty reply on a later page sets -1, so the feed starts again at
                // page 0.
                fragment.page++;
            } else {
                if (fragment.page == -1) {
                    Toast.makeText(fragment.activity, R.string.photo_filter_photo_notfound, Toast.LENGTH_LONG).show();
                } else {
                    fragment.page = -1;
                }
            }

            fragment.pendingPhotos.addAll(newPhotos);

            // 渲染
            fragment.showCards();
            // Shown after every successful load until the help is dismissed.
            if (fragment.showHelp) {
                fragment.showHelp();
            }
        } else {
            fragment.loadMoreIfEmpty();
        }

        // Cleared after showCards, so the refill calls made while rendering are skipped by
        // loadData's guard.
        fragment.loading = false;
        fragment.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        fragment.loading = false;
        fragment.hideLoading();

        fragment.loadMoreIfEmpty();
    }
}
