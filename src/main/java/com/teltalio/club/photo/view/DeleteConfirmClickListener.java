/*
 * Yes-button handler for the photo delete confirmation: it asks the photo's action handler to send
 * the delete request, then closes the dialog.
 */
package com.teltalio.club.photo.view;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    final PhotoView.ActionClickListener actionHandler;

    DeleteConfirmClickListener(PhotoView.ActionClickListener actionClickListener, ConfirmDialog confirmDialog) {
        this.actionHandler = actionClickListener;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.actionHandler.deletePhoto();
        this.dialog.dismiss();
    }
}
