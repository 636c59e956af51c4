/*
 * Runs when the image loader finishes loading an avatar picked on the registration page. It saves
 * the bitmap to the page's temporary photo path, frees the bitmap, and uploads the saved file. A
 * null bitmap stops the chain, so no file is written and nothing is uploaded.
 */
package com.teltalio.club.user.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.teltalio.club.util.AppConfig;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RegisterAvatarLoadListener extends SimpleImageLoadingListener {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     */
    RegisterAvatarLoadListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // 缓存图片
            AppConfig.saveBitmap(loadedImage, registerActivity.tempPhotoPath, 200, 200);
            // The bitmap is recycled here and must not be used after this line; the upload works
            // from the saved file only.
            loadedImage.recycle();
            // 上传选择图片
            registerActivity.uploadPhoto(registerActivity.tempPhotoPath);
        }
    }
}
