/*
 * Handles the server reply to an avatar upload from the registration page. When the reply has code
 * 0, it shows the returned image in the page's picture view and keeps the returned URL on that
 * view. Other codes are not reported to the user. Every reply ends with the loading indicator
 * hidden.
 */
package com.teltalio.club.user.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像上传回调
 */
class AvatarUploadCallback extends RequestCallBack<String> {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     */
    AvatarUploadCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    /**
     * Upload progress is ignored, so nothing on screen changes while the file is sent.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // 显示头像并保存头像URL
            ImageLoader.getInstance().displayImage(result.getData() + "@!headpic-middle", registerActivity.picView, ImageOptions.getDefaultOptions());
            // The tag keeps the URL exactly as the server returned it, without the suffix added
            // for display, so code that reads the tag later gets the plain address.
            registerActivity.picView.setTag(result.getData());
        }
        // Runs for every parsed reply, whatever its code, so a rejected upload also clears the
        // loading indicator.
        registerActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure shows the page's generic error and then hides the loading indicator,
        // just as a parsed reply does.
        registerActivity.showNetworkError();
        registerActivity.hideLoading();
    }
}
