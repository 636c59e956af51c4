/*
 * Captures the generic type List<QuestionWrap> for Gson through a TypeToken subclass;
 * QuestionLoadCallback passes its getType() to ApiClient.fromJson to parse a page.
 */
package com.teltalio.club.wiki.list;

import com.teltalio.club.wiki.entity.QuestionWrap;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionListTypeToken extends TypeToken<List<QuestionWrap>> {

    final QuestionLoadCallback callback;

    QuestionListTypeToken(QuestionLoadCallback callback) {
        this.callback = callback;
    }

}
