/*
 * Dismisses the held ConfirmDialog on click; ConfirmDialog uses it as the default handler for its
 * no button.
 */
package com.teltalio.club.common.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ConfirmDialog	dialog;

	DismissClickListener(final ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
