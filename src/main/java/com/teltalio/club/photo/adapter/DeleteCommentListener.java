/*
 * Runs when an admin picks delete in the user-manage dialog and sends the delete request for that
 * comment through the holder. Unlike ConfirmDeleteListener, it does not dismiss the dialog itself.
 */
package com.teltalio.club.photo.adapter;

import android.content.DialogInterface;

import com.teltalio.club.photo.entity.PhotoComment;

class DeleteCommentListener implements DialogInterface.OnClickListener {
	final PhotoFriendAdapter.PhotoFriendHolder holder;
	private final PhotoComment comment;
	
	DeleteCommentListener(PhotoFriendAdapter.PhotoFriendHolder holder, PhotoComment comment) {
		this.holder = holder;
		this.comment = comment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.deleteComment(comment);
	}
}
