/*
 * Dialog callback used by the admin's user-management dialog. Whichever item is chosen, it deletes
 * the one comment it was built with through the detail view's comment click handler.
 */
package com.teltalio.club.photo.view;

import android.content.DialogInterface;

import com.teltalio.club.photo.entity.PhotoComment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PhotoDetailView.CommentItemClickListener clickHandler;

	private final PhotoComment comment;

	DeleteConfirmListener(PhotoDetailView.CommentItemClickListener clickHandler,
			PhotoComment comment) {
		this.clickHandler = clickHandler;
		this.comment = comment;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickHandler.deleteComment(comment);
	}
}
