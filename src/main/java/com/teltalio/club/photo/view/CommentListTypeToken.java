/*
 * Gives Gson the full List<PhotoComment> type, read at runtime from this subclass's generic
 * superclass, so a comment page can be decoded.
 */
package com.teltalio.club.photo.view;

import com.teltalio.club.photo.entity.PhotoComment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<PhotoComment>> {

	final CommentPageCallback callback;

	CommentListTypeToken(CommentPageCallback callback) {
		this.callback = callback;
	}
}
