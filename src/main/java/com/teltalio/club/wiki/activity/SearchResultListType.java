/*
 * A TypeToken subclass whose getType() gives List<Question>, used to decode question search
 * replies.
 */
package com.teltalio.club.wiki.activity;

import com.teltalio.club.wiki.entity.Question;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultListType extends TypeToken<List<Question>> {

    final SearchResultCallback callback;

    SearchResultListType(SearchResultCallback callback) {
        this.callback = callback;
    }

}
