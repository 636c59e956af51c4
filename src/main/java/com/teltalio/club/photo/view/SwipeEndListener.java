/*
 * When a card's throw animation ends, reports the swipe to the card's listener. A negative
 * recorded horizontal distance counts as left; anything else counts as right.
 */
package com.teltalio.club.photo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeEndListener extends AnimatorListenerAdapter {
	final PhotoCardView.GestureListener gestureListener;
	private final float swipeDistance;

	SwipeEndListener(PhotoCardView.GestureListener gestureListener,
			float swipeDistance) {
		this.gestureListener = gestureListener;
		this.swipeDistance = swipeDistance;
	}

	public void onAnimationEnd(Animator animation) {
		if (swipeDistance < 0f) {
			gestureListener.getCardView().listener.onSwipeLeft(gestureListener.getCardView());
		} else {
			gestureListener.getCardView().listener.onSwipeRight(gestureListener.getCardView());
		}
	}
}
