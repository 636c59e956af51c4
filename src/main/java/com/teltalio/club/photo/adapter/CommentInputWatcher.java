/*
 * Shows the holder's publish button while the comment field has text and hides it again when the
 * field is emptied.
 */
package com.teltalio.club.photo.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentInputWatcher implements TextWatcher {
	final PhotoFriendAdapter.PhotoFriendHolder holder;
	
	CommentInputWatcher(PhotoFriendAdapter.PhotoFriendHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, including setText("") in resetCommentInput, which is what hides
		// the button again after a post or a rebind.
		if (s.length()!=0) {
			holder.commentInput.publishButton.setVisibility(View.VISIBLE);
		} else {
			holder.commentInput.publishButton.setVisibility(View.GONE);
		}
	}
}
