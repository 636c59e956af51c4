/*
 * Finishes a follow request started from a row of the user list. When the reply has code 0, the
 * server's relation record, if one is returned, is added to the application's local follow
 * history. On a server error or a network failure, the follow button is put back in the unfollowed
 * style. Both paths end by making the button clickable again.
 */
package com.teltalio.club.user.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.UserFollow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 关注回调
 */
class FollowCreateResponseCallback extends RequestCallBack<String> {

    /**
     * 会员列表生成监听实例
     */
    final UserListActivity.UserItemListener owner;
    /**
     * 关注按钮
     */
    private final TextView followButton;

    /**
     * 构造
     *
     * @param userItemListener    会员列表生成监听实例
     * @param followButton 关注按钮
     */
    FollowCreateResponseCallback(UserListActivity.UserItemListener userItemListener, TextView followButton) {
        this.owner = userItemListener;
        this.followButton = followButton;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        // Code 0 with empty data still counts as success; only the local history update is
        // skipped.
        if (result.getCode() == 0) {
            // 关注成功
            if (!TextUtils.isEmpty(result.getData())) {
                // 保存已关注记录
                UserFollow relation = ApiClient.fromJson(result.getData(), UserFollow.class);
                ClubApplication.getInstance().saveFollowHistory(relation);
            }
        } else {
            // The server's own message is shown, then the button style is reverted below.
            Toast.makeText(owner.userListActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
            // 样式恢复为未关注
            owner.setFollowStyle(followButton);
        }
        // Re-enabled after success and after a server error alike, so the button can be pressed
        // again in both cases.
        followButton.setClickable(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure shows the generic error, reverts the style and re-enables the button,
        // just like a server error.
        owner.userListActivity.showNetworkError();
        // 样式恢复为未关注
        owner.setFollowStyle(followButton);
        followButton.setClickable(true);
    }
}
