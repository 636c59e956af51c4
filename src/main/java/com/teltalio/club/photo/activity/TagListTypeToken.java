/*
 * Subclasses Gson's TypeToken so that getType() yields List<PhotoTag> for parsing tag lists.
 */
package com.teltalio.club.photo.activity;

import com.teltalio.club.photo.entity.PhotoTag;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TagListTypeToken extends TypeToken<List<PhotoTag>> {

	final TagActivity activity;

	TagListTypeToken(TagActivity activity) {
		this.activity = activity;
	}
}
