/*
 * Counterpart of the follow callback, for unfollowing a user from the list. When the reply has
 * code 0, that user is removed from the application's local follow history. A server error shows
 * the message, and a network failure shows the generic error. After either kind of failure the
 * button goes back to the followed style. The button is made clickable again on every path.
 */
package com.teltalio.club.user.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 删除关注回调
 */
class FollowDeleteResponseCallback extends RequestCallBack<String> {
    /**
     * 会员列表生成监听实例
     */
    final UserListActivity.UserItemListener owner;
    /**
     * 关注会员
     */
    private final User user;
    /**
     * 关注按钮
     */
    private final TextView followButton;

    /**
     * 构造
     *
     * @param userItemListener    会员列表生成监听实例
     * @param user         关注会员
     * @param followButton 关注按钮
     */
    FollowDeleteResponseCallback(UserListActivity.UserItemListener userItemListener, User user, TextView followButton) {
        this.owner = userItemListener;
        this.user = user;
        this.followButton = followButton;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        // Nothing is read from the reply's data here; the history removal uses the User passed to
        // the constructor.
        if (result.getCode() == 0) {
            // 取消关注成功
            ClubApplication.getInstance().deleteFollowHistory(user);
        } else {
            // The server's message is shown before the button is put back in the followed style.
            Toast.makeText(owner.userListActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
            // 样式恢复为已关注
            owner.setUnfollowStyle(followButton);
        }
        // Re-enabled after success and after a server error, so the user can retry or undo.
        followButton.setClickable(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure reverts the style and re-enables the button, just like a server error.
        owner.userListActivity.showNetworkError();
        // 样式恢复为已关注
        owner.setUnfollowStyle(followButton);
        followButton.setClickable(true);
    }
}
