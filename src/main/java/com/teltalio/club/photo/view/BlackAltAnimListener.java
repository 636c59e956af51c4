package com.teltalio.club.photo.view;

import android.view.animation.Animation;

/**
 * A step of a tag's pulse loop: when the black point's second pulse ends: the white point's follows.
 */
class BlackAltAnimListener implements Animation.AnimationListener {
	final PhotoTagView tagView;

	BlackAltAnimListener(PhotoTagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagView.handler.post(new WhiteAnimRestartTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
