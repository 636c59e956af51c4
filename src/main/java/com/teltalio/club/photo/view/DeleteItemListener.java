/*
 * Item callback for the commenter's own one-item list dialog. It deletes the comment it holds
 * through the detail view's click handler, then closes the dialog.
 */
package com.teltalio.club.photo.view;

import android.content.DialogInterface;

import com.teltalio.club.photo.entity.PhotoComment;

class DeleteItemListener implements DialogInterface.OnClickListener {

	final PhotoDetailView.CommentItemClickListener clickHandler;

	private final PhotoComment comment;

	DeleteItemListener(PhotoDetailView.CommentItemClickListener clickHandler,
			PhotoComment comment) {
		this.clickHandler = clickHandler;
		this.comment = comment;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickHandler.deleteComment(comment);
		dialog.dismiss();
	}
}
