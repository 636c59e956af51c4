/*
 * Deletes the stored messages of one conversation, keyed by the settings screen's targetId, then
 * closes that screen.
 */
package com.teltalio.club.chat.activity;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class ClearMessagesListener implements View.OnClickListener {
    final ConversationSettingActivity activity;

    ClearMessagesListener(ConversationSettingActivity conversationSettingActivity) {
        this.activity = conversationSettingActivity;
    }

    @Override
    public void onClick(View v) {
        // Always cleared as PRIVATE, whatever type the conversation was opened with.
        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, activity.targetId);
        activity.finish();
    }
}
