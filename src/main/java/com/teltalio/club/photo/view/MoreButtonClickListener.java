/*
 * Hides the more button and attaches a listener that shows it again on dismiss. It then shows the
 * popup shifted up by the button's height, so the popup covers the button's spot.
 */
package com.teltalio.club.photo.view;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	final OperationMenuView menu;

	MoreButtonClickListener(OperationMenuView menu) {
		this.menu = menu;
	}

	public void onClick(View view) {
		menu.moreContainer.setVisibility(View.GONE);
		menu.popupMenu.setOnDismissListener(new MenuDismissListener(this));
		menu.popupMenu.showAsDropDown(menu.moreContainer, 0,
				-menu.moreContainer.getHeight());
	}
}
