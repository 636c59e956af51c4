/*
 * A plain stand-in for the push SDK (com.baidu.android.pushservice), written for this app from its
 * callers: the push service can't be had here.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/** Push: there is no push service here, so stopping it only logs. */
public class PushManager {

	public static void stopWork(Context context) {
		Log.d("PushManager", "push stopped");
	}
}
