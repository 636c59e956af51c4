/*
 * Holds the length of one day in milliseconds as a constant.
 */
package com.teltalio.club.common;

public final class TimeUnits {
	public static final class Day {
		/**
		 * 24 * 60 * 60 * 1000
		 */
		public static final long MILLIS_PER_DAY = 86400000;
	}
}
