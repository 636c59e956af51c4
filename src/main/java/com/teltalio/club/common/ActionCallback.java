/*
 * Two-outcome callback, with one method for confirming and one for dismissing.
 */
package com.teltalio.club.common;

public interface ActionCallback {
	void onConfirm();
	void onDismiss();
}
