package com.teltalio.club.photo.view;

import android.view.animation.Animation;

/**
 * A step of a tag's pulse loop: when the black point's first pulse ends: the second follows.
 */
class BlackAnimListener implements Animation.AnimationListener {
	final PhotoTagView tagView;

	BlackAnimListener(PhotoTagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagView.handler.post(new BlackAnimRestartTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
