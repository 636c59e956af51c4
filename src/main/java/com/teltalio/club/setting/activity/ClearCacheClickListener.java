/*
 * Empties the image loader's memory and disk caches on confirm, then recounts the cache size on a
 * background thread and closes the dialog.
 */
package com.teltalio.club.setting.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Clears the image cache, then shows its size again.
 */
class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ConfirmDialog dialog;

	ClearCacheClickListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		// Started after both clears, so the size it measures is that of the emptied cache.
		new Thread(new CacheSizeTask(activity)).start();
		dialog.dismiss();
	}
}
