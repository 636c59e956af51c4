/*
 * Runnable that resets blackAnim and, when blackIcon exists, restarts blackIcon with blackAnimAlt,
 * so the two black animation instances alternate.
 */
package com.teltalio.club.photo.view;

class BlackAnimRestartTask implements Runnable {
	final BlackAnimListener owner;

	BlackAnimRestartTask(BlackAnimListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tagView.blackAnim.reset();
		if (owner.tagView.blackIcon != null) {
			owner.tagView.blackIcon.clearAnimation();
			owner.tagView.blackIcon.startAnimation(owner.tagView.blackAnimAlt);
		}
		
	}
}
