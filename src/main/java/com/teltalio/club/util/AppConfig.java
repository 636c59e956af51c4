package com.teltalio.club.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.TimeUnits;
import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the screens: the keyboard, paging marks, times, text and HTML, bitmaps
 * and the current user's rights.
 */
public class AppConfig {

	public static void showSoftInput(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(Context context, EditText editText) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * The id of the list's last item, which the next page starts below; Long.MAX_VALUE, the first
	 * page's mark, for an empty list.
	 */
	public static long getLastId(List<? extends AbstractIntEntity> list) {
		return list.isEmpty() ? Long.MAX_VALUE : list.get(list.size() - 1).getId();
	}

	/** How long ago the time was: minutes, then hours, then the date after a day. */
	public static String formatTime(long millis) {
		long passed = System.currentTimeMillis() - millis;
		if (passed < 60000) {
			return "just now";
		} else if (passed < 3600000) {
			return passed / 60000 + " min ago";
		} else if (passed < TimeUnits.Day.MILLIS_PER_DAY) {
			return passed / 3600000 + " h ago";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
	}

	/** The text cut to max characters, with an ellipsis where it was cut. */
	public static String ellipsize(String text, int max) {
		if (text == null) {
			return "";
		}
		return text.length() <= max ? text : text.substring(0, max) + "\u2026";
	}

	/** A whole page around an HTML body, its images as wide as the screen at most. */
	public static String toHtmlPage(String html) {
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<style>img{max-width:100%}</style></head><body>" + (html == null ? "" : html) + "</body></html>";
	}

	/** HTML as styled text; each image keeps its source, so Html.toHtml writes it back. */
	public static Spanned fromHtml(String html) {
		return Html.fromHtml(html == null ? "" : html);
	}

	/** Writes the bitmap, scaled to width x height, as a JPEG; the bitmap given is left as it is. */
	public static void saveBitmap(Bitmap bitmap, String path, int width, int height) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		try (FileOutputStream out = new FileOutputStream(path)) {
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + path, e);
		} finally {
			if (scaled != bitmap) {
				scaled.recycle();
			}
		}
	}

	/** Whether the current user is an administrator, who may delete and manage others' content. */
	public static boolean isAdmin() {
		User user = ClubApplication.getInstance().getCurrentUser();
		return user != null && user.getAdmin() == 1;
	}

	/** The line under a user's name: the city and the car. */
	public static String getUserRemark(User user) {
		String city = user.getAddress() == null ? "" : user.getAddress().getCity();
		String car = user.getCar() == null ? "" : user.getCar().getCarname();
		return (city == null ? "" : city) + "  " + (car == null ? "" : car);
	}
}
