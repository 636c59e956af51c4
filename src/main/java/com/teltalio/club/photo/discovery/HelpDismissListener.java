/*
 * Closes the discovery help popup on click. It records that the help was seen both in the help
 * preferences file and in the fragment's showHelp flag, so DiscoveryLoadCallback stops showing it.
 */
package com.teltalio.club.photo.discovery;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

class HelpDismissListener implements View.OnClickListener {
    final DiscoveryFragment fragment;
    private final PopupWindow popupWindow;

    HelpDismissListener(DiscoveryFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // commit() writes synchronously, so the flag is stored before the click handler returns.
        fragment.activity.getSharedPreferences("FILE_HELP", Context.MODE_PRIVATE)
                .edit().putBoolean("HELP_DISCOVERY", false).commit();
        fragment.showHelp = false;
    }
}
