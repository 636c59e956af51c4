/*
 * Yes-button handler of the quit-editing dialog: closes the answer editor, then dismisses the
 * dialog it was created with.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;

class ExitConfirmClickListener implements View.OnClickListener {

    final AnswerEditActivity editActivity;
    private final ConfirmDialog dialog;

    ExitConfirmClickListener(AnswerEditActivity editActivity, ConfirmDialog dialog) {
        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        editActivity.finish();
        dialog.dismiss();
    }
}
