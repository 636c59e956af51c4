/*
 * Resets the brand filter to unlimited: it hides and empties the brand icon, shows the unlimited
 * label, clears the stored car, sets the brand id to -1 and closes the dialog.
 */
package com.teltalio.club.photo.activity;

import android.app.Dialog;
import android.view.View;

import com.teltalio.club.R;

class CarBrandUnlimitedClickListener implements View.OnClickListener {

	final PhotoFilterCarBrandClickListener parent;
	private final Dialog dialog;

	CarBrandUnlimitedClickListener(PhotoFilterCarBrandClickListener photoFilterCarBrandClickListener,
			Dialog dialog) {
		this.parent = photoFilterCarBrandClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		parent.activity.carBrandIcon.setVisibility(View.GONE);
		parent.activity.carBrandIcon.setImageDrawable(null);
		parent.activity.carBrandNameView.setText(R.string.common_unlimited);
		// The save listener reads this tag as the chosen Car, and a null tag makes it store an
		// empty string for the brand.
		parent.activity.carBrandLayout.setTag(null);
		parent.activity.filter.carBrandId = -1;
		dialog.dismiss();
	}

}
