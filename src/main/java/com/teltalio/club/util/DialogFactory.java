package com.teltalio.club.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.teltalio.club.R;

/**
 * The app's dialogs and popups.
 */
public class DialogFactory {

	/** The spinner shown while a request runs; it holds img_loading. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.DialogNoTitle);
		dialog.setContentView(R.layout.layout_dialog_loading);
		return dialog;
	}

	/** A dialog showing the view. */
	public static Dialog createContentDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.DialogNoTitle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/** A popup of the screen's width, for an input bar shown at the bottom. */
	public static PopupWindow createPopup(Context context, View view, boolean focusable) {
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		return popup;
	}

	/** A popup over the whole screen, for help shown once. */
	public static PopupWindow createFullScreenPopup(Activity activity, View view) {
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		return popup;
	}
}
