/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit;

import android.content.Context;

/** The kit's context, there once RongIM.init has run. */
public class RongContext {

	private static RongContext instance;

	private final Context context;

	private RongContext(Context context) {
		this.context = context;
	}

	static void init(Context context) {
		instance = new RongContext(context.getApplicationContext());
	}

	public static RongContext getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}
}
