/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize.bean;

/** The social platforms. */
public enum SHARE_MEDIA {
	QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
