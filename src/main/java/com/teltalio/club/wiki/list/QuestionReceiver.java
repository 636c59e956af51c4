/*
 * Applies question broadcasts to the loaded list. A new question is wrapped and put at the top, a
 * deleted one is removed, and a modified one replaces the question inside its existing wrap. Each
 * branch ignores a missing extra or a question that is not loaded, and redraws the adapter after a
 * change.
 */
package com.teltalio.club.wiki.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;

class QuestionReceiver extends BroadcastReceiver {

    final QuestionListFragment fragment;

    QuestionReceiver(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_NEW_QUESTION".equals(intent.getAction())) {
            Question question = (Question) intent.getSerializableExtra("question");
            if (question != null) {
                QuestionWrap wrap = new QuestionWrap();
                wrap.setQuestion(question);
                // This wrap came from no page, so it gets Long.MAX_VALUE as its id; sitting at
                // index 0, it is read by getLastId only when it is the list's only item.
                wrap.setId(Long.MAX_VALUE);
                fragment.questions.add(0, wrap);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if ("ACTION_DELETE_QUESTION".equals(intent.getAction())) {
            Question question = (Question) intent.getSerializableExtra("question");
            if (question != null) {
                QuestionWrap wrap = fragment.findWrap(question);
                if (wrap != null) {
                    // Removes the found wrap instance itself.
                    fragment.questions.remove(wrap);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else if ("ACTION_MODIFY_QUESTION".equals(intent.getAction())) {
            Question question = (Question) intent.getSerializableExtra("question");
            if (question != null) {
                QuestionWrap wrap = fragment.findWrap(question);
                if (wrap != null) {
                    // The wrap and its answer are kept; only the question is swapped.
                    wrap.setQuestion(question);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
