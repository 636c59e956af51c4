/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** The answer to a sign-in, a profile request or a sign-out on a platform. */
public interface UMAuthListener {

	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable error);

	void onCancel(SHARE_MEDIA platform, int action);
}
