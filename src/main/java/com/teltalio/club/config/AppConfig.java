package com.teltalio.club.config;

import android.content.pm.PackageManager;

import com.teltalio.club.chat.entity.Notification;
import com.teltalio.club.common.ClubApplication;

import java.util.List;

/**
 * The app's version, the time mark that pages the notifications, and flags kept while the app runs.
 */
public class AppConfig {

	/** Set while an update check asked for on the About screen waits for its answer. */
	public static boolean manualUpdateCheck;

	public static String getVersionName() {
		ClubApplication app = ClubApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The time of the last notification, below which the next page starts; Long.MAX_VALUE when empty. */
	public static long getTimeMark(List<Notification> notifications) {
		return notifications.isEmpty() ? Long.MAX_VALUE : notifications.get(notifications.size() - 1).getTime();
	}
}
