package com.teltalio.club.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every path that ends a load (cancelled, failed, complete) calls hideLoading to balance the
 * showLoading in onLoadingStarted.
 */
class PhotoLoadingListener implements ImageLoadingListener {
	
	final ChatPhotoActivity activity;
	
	PhotoLoadingListener(ChatPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.hideLoading();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The bitmap is kept on the activity and set on the view before the attacher's update() runs,
		// so update() sees the full image.
		activity.bitmap = bitmap;
		activity.photoView.setImageBitmap(activity.bitmap);
		activity.photoViewAttacher.update();
		activity.hideLoading();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.hideLoading();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// show the thumbnail while the full image loads
		activity.photoView.setImageURI(activity.thumbnailUri);
		activity.showLoading(true, null);
	}

}
