/*
 * A TypeToken subclass whose getType() gives List<Question>, used to decode related-question
 * search replies.
 */
package com.teltalio.club.wiki.activity;

import com.teltalio.club.wiki.entity.Question;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RelatedQuestionListType extends TypeToken<List<Question>> {

    final RelatedQuestionCallback callback;

    RelatedQuestionListType(RelatedQuestionCallback callback) {
        this.callback = callback;
    }

}
