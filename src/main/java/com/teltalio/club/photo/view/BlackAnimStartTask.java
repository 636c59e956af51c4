/*
 * Runnable that resets whiteAnim and, when blackIcon exists, starts blackAnim on it, passing the
 * cycle from the white icon back to the black icon.
 */
package com.teltalio.club.photo.view;

class BlackAnimStartTask implements Runnable {
	final WhiteAnimListener owner;

	BlackAnimStartTask(WhiteAnimListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tagView.whiteAnim.reset();
		if (owner.tagView.blackIcon != null) {
			owner.tagView.blackIcon.clearAnimation();
			owner.tagView.blackIcon.startAnimation(owner.tagView.blackAnim);
		}
		
	}
}
