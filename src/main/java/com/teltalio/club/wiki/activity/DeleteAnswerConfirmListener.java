/*
 * Yes-button handler of the delete-answer confirmation: starts the deletion on the answer screen
 * reached through the parent listener, then dismisses the dialog.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;

class DeleteAnswerConfirmListener implements View.OnClickListener {

    final DeleteAnswerClickListener parent;
    private final ConfirmDialog dialog;

    DeleteAnswerConfirmListener(DeleteAnswerClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        parent.detail.deleteAnswer();
        dialog.dismiss();
    }
}
