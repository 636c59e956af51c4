/*
 * Closes the popup when any of its icons is tapped, then hands the click on to the like listener,
 * if one is set.
 */
package com.teltalio.club.photo.view;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final OperationMenuView menu;

	MenuItemClickListener(OperationMenuView menu) {
		this.menu = menu;
	}

	public void onClick(View view) {
		menu.popupMenu.dismiss();
		if (menu.likeListener != null) {
			menu.likeListener.onClick(view);
		}
	}
}
