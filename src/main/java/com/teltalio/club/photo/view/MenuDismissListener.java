package com.teltalio.club.photo.view;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	final MoreButtonClickListener moreClickListener;

	MenuDismissListener(MoreButtonClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public void onDismiss() {
		// 0 is View.VISIBLE; this restores the more button hidden when the popup opened.
		moreClickListener.menu.likeContainer.setVisibility(0);
	}
}
