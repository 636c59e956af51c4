package com.teltalio.club.common;

import android.app.Application;

/**
 * The app's Application, reachable from anywhere as the app's context.
 */
public class ClubApplication extends Application {

	private static ClubApplication instance;

	public static ClubApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
