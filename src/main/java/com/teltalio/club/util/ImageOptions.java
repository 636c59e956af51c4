package com.teltalio.club.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How images are loaded: those shown in views are kept in memory and on disk, so that the cache can
 * be measured and cleared; pictures loaded whole are not kept.
 */
public class ImageOptions {

	private static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	private static final DisplayImageOptions LOAD = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.ARGB_8888).build();

	/** Photos and avatars shown in views. */
	public static DisplayImageOptions getDefaultOptions() {
		return DEFAULT;
	}

	/** Car brand and series logos. */
	public static DisplayImageOptions getCarBrandOptions() {
		return DEFAULT;
	}

	/**
	 * Pictures loaded whole into a bitmap, to be edited or uploaded, and the loader's default: never
	 * cached, since each new picture comes in the same temporary file, and its bitmap is recycled.
	 */
	public static DisplayImageOptions loadOptions() {
		return LOAD;
	}
}
