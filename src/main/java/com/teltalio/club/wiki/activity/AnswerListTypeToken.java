/*
 * Subclassing TypeToken keeps the List<Answer> generic type at runtime so Gson can parse the
 * answer-list JSON.
 */
package com.teltalio.club.wiki.activity;

import com.teltalio.club.wiki.entity.Answer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnswerListTypeToken extends TypeToken<List<Answer>> {

    final AnswerListCallback parent;

    AnswerListTypeToken(AnswerListCallback parent) {
        this.parent = parent;
    }
}
