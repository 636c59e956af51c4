/*
 * Shows a dialog with two brand choices for the photo filter: pick a car on the car screen, or set
 * the brand to unlimited. Each option's listener receives this listener, which gives it access to
 * the filter activity, and the dialog, which it dismisses.
 */
package com.teltalio.club.photo.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.DialogFactory;

class PhotoFilterCarBrandClickListener implements View.OnClickListener {

	final PhotoFilterActivity activity;

	PhotoFilterCarBrandClickListener(PhotoFilterActivity photoFilterActivity) {
		this.activity = photoFilterActivity;
	}

	@Override
	public void onClick(View v) {
		// A new view and a new dialog are built on every click, so nothing carries over between
		// openings.
		View dialogView = View.inflate(activity.context, R.layout.layout_dialog_carbrand, null);

		final Dialog dialog = DialogFactory.createContentDialog(activity.context, dialogView);

		TextView tvChoose = (TextView) dialogView.findViewById(R.id.tv_dialog_carbrand_choose);

		TextView tvUnlimited = (TextView) dialogView.findViewById(R.id.tv_dialog_carbrand_unlimited);

		tvChoose.setOnClickListener(new CarBrandChooseClickListener(this, dialog));

		tvUnlimited.setOnClickListener(new CarBrandUnlimitedClickListener(this, dialog));

		dialog.show();
	}

}
