/*
 * After each title edit, this either re-runs the related-question search or, when the title is too
 * short, clears the related list.
 */
package com.teltalio.club.wiki.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RaisingTitleWatcher implements TextWatcher {

    final RaisingQuestionActivity activity;

    RaisingTitleWatcher(RaisingQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Two or more characters start a search. With 0 or 1 characters the list is emptied and
        // the adapter notified; for example, deleting back to "a" clears the suggestions.
        if (s.length() > 1) {
            activity.loadData();
        } else {
            activity.relatedQuestions.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

}
