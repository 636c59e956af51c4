/*
 * Gives Gson the List<PhotoLike> type, taken at runtime from this subclass's generic superclass,
 * for decoding like lists.
 */
package com.teltalio.club.photo.view;

import com.teltalio.club.photo.entity.PhotoLike;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LikeListTypeToken extends TypeToken<List<PhotoLike>> {
	final LikeView.LikeListWrap wrap;

	LikeListTypeToken(LikeView.LikeListWrap wrap) {
		this.wrap = wrap;
	}
}
