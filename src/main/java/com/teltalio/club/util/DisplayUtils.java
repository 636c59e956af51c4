/*
 * Reads the system display metrics for screen size and dp conversion.
 */
package com.teltalio.club.util;

import android.content.res.Resources;

/**
 * Sizes of the screen, in pixels.
 */
public class DisplayUtils {

	public static int dpToPx(float dp) {
		// Rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
