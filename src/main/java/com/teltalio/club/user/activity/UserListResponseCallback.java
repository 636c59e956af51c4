/*
 * Adds users from a list reply to the user list page. On code 0, the data goes to the page's list
 * wrapper. If addFromJson returns false, the list is marked fully loaded; otherwise the adapter is
 * told to redraw. The page's loading flag is reset after success, server error and network failure
 * alike.
 */
package com.teltalio.club.user.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 会员列表回调
 */
class UserListResponseCallback extends RequestCallBack<String> {
    /**
     * 会员列表页面实例
     */
    final UserListActivity userListActivity;

    /**
     * 构造
     *
     * @param activity 会员列表页面实例
     */
    UserListResponseCallback(UserListActivity activity) {
        this.userListActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // A false result from addFromJson is treated as the end of the data, and the adapter
            // is not refreshed in that case.
            if (!userListActivity.listWrap.addFromJson(result.getData())) {
                userListActivity.allLoaded = true;
            } else {
                userListActivity.adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(userListActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Cleared after any parsed reply, so the page's loading flag does not stay set when the
        // server returns an error.
        userListActivity.loading = false;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        userListActivity.showNetworkError();
        // Also cleared on network failure, after the generic error is shown.
        userListActivity.loading = false;
    }
}
