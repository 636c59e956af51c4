package com.teltalio.club.photo.view;

import android.view.animation.Animation;

/**
 * A step of a tag's pulse loop: when the white point's pulse ends: the black point's starts again.
 */
class WhiteAnimListener implements Animation.AnimationListener {
	final PhotoTagView tagView;

	WhiteAnimListener(PhotoTagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagView.handler.post(new BlackAnimStartTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
