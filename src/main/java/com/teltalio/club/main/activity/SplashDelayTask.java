package com.teltalio.club.main.activity;

import android.util.Log;

/**
 * Waits on its own thread while the splash shows, then redirects on the main thread.
 */
class SplashDelayTask implements Runnable {

	static final long DELAY = 1500;

	final SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(DELAY);
		} catch (InterruptedException e) {
			Log.d(activity.className, "splash cut short");
		}
		activity.runOnUiThread(new SplashRedirectTask(this));
	}
}
