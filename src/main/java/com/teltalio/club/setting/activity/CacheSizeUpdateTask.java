/*
 * Runs on the UI thread and writes the rounded size with an "M" suffix, such as "3.5M", into the
 * cleanup row.
 */
package com.teltalio.club.setting.activity;

class CacheSizeUpdateTask implements Runnable {
	final CacheSizeTask owner;
	private final double cacheSize;

	CacheSizeUpdateTask(CacheSizeTask owner, double cacheSize) {
		this.owner = owner;
		this.cacheSize = cacheSize;
	}

	@Override
	public void run() {
		owner.activity.cleanupView.setText(cacheSize + "M");
	}
}
