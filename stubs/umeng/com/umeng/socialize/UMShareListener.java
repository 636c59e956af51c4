/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The answer to a share. */
public interface UMShareListener {

	void onResult(SHARE_MEDIA platform);
}
