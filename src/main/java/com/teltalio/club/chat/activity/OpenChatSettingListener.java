/*
 * Opens ConversationSettingActivity for the current conversation's targetId.
 */
package com.teltalio.club.chat.activity;

import android.content.Intent;
import android.view.View;

class OpenChatSettingListener implements View.OnClickListener {
    final ConversationActivity activity;

    OpenChatSettingListener(ConversationActivity conversationActivity) {
        activity = conversationActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ConversationSettingActivity.class);
        // Same key that ConversationSettingActivity reads in onCreate.
        intent.putExtra("targetId", activity.targetId);
        activity.startActivity(intent);
    }
}
