/*
 * Runnable that resets blackAnimAlt and, when whiteIcon exists, starts whiteAnim on it, handing
 * the cycle from the black icon to the white one.
 */
package com.teltalio.club.photo.view;

class WhiteAnimRestartTask implements Runnable {
	final BlackAltAnimListener owner;

	WhiteAnimRestartTask(BlackAltAnimListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tagView.blackAnimAlt.reset();
		if (owner.tagView.whiteIcon != null) {
			owner.tagView.whiteIcon.clearAnimation();
			owner.tagView.whiteIcon.startAnimation(owner.tagView.whiteAnim);
		}
	}
}
