/*
 * Subclasses Gson's TypeToken so that getType() yields List<Photo>, the type that the detail load
 * callback parses neighbouring photos into.
 */
package com.teltalio.club.photo.activity;

import com.teltalio.club.photo.entity.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Photo>> {

	final PhotoDetailLoadCallback callback;

	PhotoListTypeToken(PhotoDetailLoadCallback photoDetailLoadCallback) {
		this.callback = photoDetailLoadCallback;
	}
}
