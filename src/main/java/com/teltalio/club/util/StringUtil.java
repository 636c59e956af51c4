package com.teltalio.club.util;

import android.text.Html;

/**
 * Text for list rows.
 */
public class StringUtil {

	/** The plain text of a title or an HTML body; empty for null. */
	public static String safeText(String text) {
		return text == null ? "" : Html.fromHtml(text).toString().trim();
	}
}
