/*
 * Asks the user to confirm before deleting the shown answer; the deletion runs only from the
 * dialog's yes button, through DeleteAnswerConfirmListener, which is also given the dialog to
 * dismiss.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.common.dialog.ConfirmDialog;

class DeleteAnswerClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    DeleteAnswerClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog dialog = new ConfirmDialog(detail.context);
        dialog.setMessage(detail.getString(R.string.answer_delete_confirm));
        dialog.setYesListener(new DeleteAnswerConfirmListener(this, dialog));
        dialog.show();
    }
}
