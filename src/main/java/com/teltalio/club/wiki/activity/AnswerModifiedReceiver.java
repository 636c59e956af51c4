/*
 * Listens for answer-modified broadcasts and refreshes the answer detail screen when the edited
 * answer is the one it shows.
 */
package com.teltalio.club.wiki.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.entity.QuestionWrap;

class AnswerModifiedReceiver extends BroadcastReceiver {

    final AnswerDetailActivity detail;

    AnswerModifiedReceiver(AnswerDetailActivity answerDetailActivity) {
        this.detail = answerDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_MODIFY_ANSWER".equals(intent.getAction())) {
            QuestionWrap questionWrap = (QuestionWrap)intent.getSerializableExtra("questionWrap");
            // Only an update of this screen's answer is applied. A missing extra, or another
            // question's or answer's broadcast, is ignored.
            if (questionWrap != null && detail.questionWrap.getQuestion().equals(questionWrap.getQuestion())
                    && questionWrap.getAnswer().equals(detail.questionWrap.getAnswer())) {
                // The broadcast copy replaces the stored answer so its new text is used, then
                // loadData redraws the screen from the updated wrap.
                detail.questionWrap.setAnswer(questionWrap.getAnswer());
                detail.loadData();
            }
        }
    }
}
