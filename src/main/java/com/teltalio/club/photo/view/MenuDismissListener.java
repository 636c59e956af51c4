package com.teltalio.club.photo.view;

import android.view.View;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	final MoreButtonClickListener moreClickListener;

	MenuDismissListener(MoreButtonClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public void onDismiss() {
		// This restores the more button hidden when the popup opened.
		moreClickListener.menu.moreContainer.setVisibility(View.VISIBLE);
	}
}
