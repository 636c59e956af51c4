/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize.media;

import android.app.Activity;

/** The screen a Weibo share returns to; with no Weibo here it does nothing. */
public class WBShareCallBackActivity extends Activity {
}
