/*
 * Runs on a worker thread. It sums the bytes in the image loader's disk cache directory, converts
 * them to megabytes rounded half-up to one decimal, and posts the result to the UI thread.
 */
package com.teltalio.club.setting.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;

class CacheSizeTask implements Runnable {
	final SettingActivity activity;

	CacheSizeTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//获取缓存大小
		File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
		long totalSize = SettingActivity.getDirSize(cache);
		// Example: 3,670,016 bytes / 1024 / 1024 = 3.5 MB.
		double cacheSize = totalSize / 1024.0F / 1024.0F;
		BigDecimal decimal = new BigDecimal(cacheSize);
		final double result = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		activity.runOnUiThread(new CacheSizeUpdateTask(this, result));
	}
}
