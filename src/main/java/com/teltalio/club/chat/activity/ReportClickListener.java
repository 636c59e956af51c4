/*
 * Opens a report dialog for the contact whose settings are shown, passing that screen's context
 * and targetId.
 */
package com.teltalio.club.chat.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ReportDialog;

class ReportClickListener implements View.OnClickListener {
    final ConversationSettingActivity activity;

    ReportClickListener(ConversationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ReportDialog(activity.context, activity.targetId).show();
    }
}
