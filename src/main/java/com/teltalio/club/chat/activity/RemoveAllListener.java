/*
 * Clears the whole conversation list through the IM client when clicked on the list settings
 * screen.
 */
package com.teltalio.club.chat.activity;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Every listed conversation is removed under its own type and target id. The settings screen closes
 * afterwards.
 */
class RemoveAllListener implements View.OnClickListener {
    final ConversationListSettingActivity activity;

    RemoveAllListener(ConversationListSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list removes nothing, but the screen still closes. Each removal passes a null
        // callback, so the screen finishes without learning the result.
        List<Conversation> convList = RongIMClient.getInstance().getConversationList();
        if (convList != null) {
            for (Conversation conv : convList)
                RongIM.getInstance().getRongIMClient().removeConversation(conv.getConversationType(), conv.getTargetId(),
                    null);
        }
        activity.finish();
    }
}
