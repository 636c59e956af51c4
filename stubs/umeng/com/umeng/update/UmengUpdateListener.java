/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.update;

/** The answer of an update check: 0 an update, 1 none, 3 a time-out. */
public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse response);
}
