/*
 * Yes-button handler for the tag delete confirmation: it removes the chosen tag from the container
 * the handler belongs to, which drops both its view and its map entry, then closes the dialog.
 */
package com.teltalio.club.photo.view;

import android.view.View;

import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.photo.entity.PhotoTag;

class TagDeleteClickListener implements View.OnClickListener {
    private final PhotoTag photoTag;
    private final ConfirmDialog dialog;
    final PhotoTagViewContainer.TagActionHandler tagHandler;

    TagDeleteClickListener(PhotoTagViewContainer.TagActionHandler tagHandler, PhotoTag photoTag, ConfirmDialog confirmDialog) {
        this.tagHandler = tagHandler;
        this.photoTag = photoTag;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.tagHandler.container.removeTag(this.photoTag);
        this.dialog.dismiss();
    }
}
