/*
 * Yes-button handler of the unbind confirmation dialog. It starts the server unbind for the chosen
 * platform and then closes the dialog.
 */
package com.teltalio.club.setting.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class UnbindClickListener implements View.OnClickListener {
	final OAuthActivity activity;
	private final SHARE_MEDIA media;
	private final ConfirmDialog dialog;

	UnbindClickListener(OAuthActivity activity, SHARE_MEDIA media, ConfirmDialog dialog) {
		this.activity = activity;
		this.media = media;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.unbindAccount(media);
		dialog.dismiss();
	}
}
