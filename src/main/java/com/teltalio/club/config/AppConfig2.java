package com.teltalio.club.config;

/**
 * Flags kept while the app runs.
 */
public class AppConfig2 {

	/** Set while an update check asked for on the About screen waits for its answer. */
	public static boolean manualUpdateCheck;
}
