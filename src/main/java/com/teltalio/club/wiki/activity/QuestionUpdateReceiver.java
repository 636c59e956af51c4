/*
 * Keeps the question screen's answer list in step with answer deletions, additions and edits
 * broadcast from other screens, updating the shared list and notifying its adapter.
 */
package com.teltalio.club.wiki.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.QuestionWrap;

class QuestionUpdateReceiver extends BroadcastReceiver {

    final QuestionDetailActivity detail;
    QuestionUpdateReceiver(QuestionDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_DELETE_ANSWER".equals(intent.getAction())) {
            Answer answer = (Answer)intent.getSerializableExtra("answer");
            if (answer != null) {
                // Removal uses the answer's equals, so only a matching entry is taken out.
                detail.answers.remove(answer);
                detail.adapter.notifyDataSetChanged();
            }
        }
        else if ("ACTION_NEW_ANSWER".equals(intent.getAction())
                || "ACTION_MODIFY_ANSWER".equals(intent.getAction())) {

            QuestionWrap questionWrap = (QuestionWrap)intent.getSerializableExtra("questionWrap");
            // Broadcasts about other questions are ignored.
            if (questionWrap != null && detail.question.equals(questionWrap.getQuestion())) {
                // An answer already in the list only gets its text copied in; an unknown one goes
                // to position 0, so with 5 answers shown it becomes the first of 6.
                int pos = detail.answers.indexOf(questionWrap.getAnswer());
                if (pos != -1) {
                    detail.answers.get(pos).setAnswer(questionWrap.getAnswer().getAnswer());
                    detail.adapter.notifyDataSetChanged();
                }
                else {
                    detail.answers.add(0, questionWrap.getAnswer());
                    detail.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
