/*
 * Gson type token for List<Photo>, used by PhotoListCallback to parse a page of photos. It also
 * holds the callback passed to it.
 */
package com.teltalio.club.main.fragment;

import com.teltalio.club.photo.entity.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Photo>> {
	
	final PhotoListCallback callback;
	
	PhotoListTypeToken(PhotoListCallback callback) {
		this.callback = callback;
	}
	
}
