/*
 * Drives the question search as the user types. Two or more characters set the no-results message
 * and run a search; shorter text clears the message and the results.
 */
package com.teltalio.club.wiki.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltalio.club.R;

class SearchTextWatcher implements TextWatcher {

    final SearchingQuestionActivity activity;

    SearchTextWatcher(SearchingQuestionActivity activity) {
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
        if (s.length() > 1) {
            // The no-results text is set only once a search can run, so an empty list under short
            // input shows no message.
            activity.emptyView.setText(R.string.question_search_empty);
            activity.loadData();
        } else {
            activity.emptyView.setText("");
            activity.results.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

}
