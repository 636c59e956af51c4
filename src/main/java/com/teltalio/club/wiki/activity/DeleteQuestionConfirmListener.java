/*
 * Yes-button handler of the delete-question confirmation: starts the deletion on the question
 * screen reached through the parent listener, then dismisses the dialog it holds.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;

class DeleteQuestionConfirmListener implements View.OnClickListener {

    final DeleteQuestionClickListener parent;
    private final ConfirmDialog dialog;

    DeleteQuestionConfirmListener(DeleteQuestionClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        parent.detail.deleteQuestion();
        dialog.dismiss();
    }
}
