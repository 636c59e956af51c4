/*
 * Tapping the quit control asks the answer editor to show its quit confirmation rather than
 * closing straight away.
 */
package com.teltalio.club.wiki.activity;

import android.view.View;

class QuitEditClickListener implements View.OnClickListener {

    final AnswerEditActivity editActivity;

    QuitEditClickListener(AnswerEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View view) {
        editActivity.showQuitDialog();
    }
}
