package com.teltalio.club.wiki.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.entity.Question;

/**
 * Swaps in the edited question broadcast by PublishCallback and redraws the detail header.
 */
class ModifyQuestionReceiver extends BroadcastReceiver {

    final QuestionDetailActivity activity;

    ModifyQuestionReceiver(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_MODIFY_QUESTION".equals(intent.getAction())) {
            Question question = (Question) intent.getSerializableExtra("question");
            // Only an edit of this screen's question applies; another question's broadcast, or one
            // without the extra, is ignored.
            if (question != null && question.equals(activity.question)) {
                activity.question = question;
                activity.refreshHeader();
            }
        }
    }

}
