/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize.utils;

/** Log lines, handed on to Android's log. */
public class Log {

	public static void d(String tag, String message, Exception e) {
		android.util.Log.d(tag, message, e);
	}
}
