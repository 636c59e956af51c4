/*
 * Keeps the question list in step with answer broadcasts. A new or modified answer replaces the
 * answer on the matching loaded question, and a deleted answer clears it. Rows are found through
 * the fragment's findWrap and findWrapByAnswer, so broadcasts about questions not yet loaded
 * change nothing. Each change ends with notifyDataSetChanged so the list redraws.
 */
package com.teltalio.club.wiki.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.QuestionWrap;

class AnswerReceiver extends BroadcastReceiver {

    final QuestionListFragment fragment;

    AnswerReceiver(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_NEW_ANSWER".equals(intent.getAction()) ||
                "ACTION_MODIFY_ANSWER".equals(intent.getAction())) {
            // New and modified answers share one path: the extra carries a whole wrap, whose
            // question locates the row and whose answer replaces the one shown.
            QuestionWrap questionWrap = (QuestionWrap) intent.getSerializableExtra("questionWrap");
            if (questionWrap != null) {
                QuestionWrap temp = fragment.findWrap(questionWrap.getQuestion());
                if (temp != null) {
                    temp.setAnswer(questionWrap.getAnswer());
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else if ("ACTION_DELETE_ANSWER".equals(intent.getAction())) {
            Answer answer = (Answer) intent.getSerializableExtra("answer");
            if (answer != null) {
                QuestionWrap temp = fragment.findWrapByAnswer(answer);
                if (temp != null) {
                    // A null answer makes QuestionItemHolder.bind hide the answer block and show
                    // the add-answer prompt for this row.
                    temp.setAnswer(null);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
