/*
 * Runs when the author picks the single delete item in the list dialog for their own comment. It
 * sends the delete request through the holder, then closes the dialog; the list changes only after
 * the server confirms.
 */
package com.teltalio.club.photo.adapter;

import android.content.DialogInterface;

import com.teltalio.club.photo.entity.PhotoComment;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final PhotoComment comment;
	final PhotoFriendAdapter.PhotoFriendHolder holder;

	ConfirmDeleteListener(PhotoFriendAdapter.PhotoFriendHolder holder, PhotoComment comment) {
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.deleteComment(comment);
		dialog.dismiss();
	}
}
