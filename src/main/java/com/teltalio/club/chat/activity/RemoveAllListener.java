package com.teltalio.club.chat.activity;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Every listed conversation is removed as PRIVATE by its target id, whatever its actual type. The
 * settings screen closes afterwards.
 */
class RemoveAllListener implements View.OnClickListener {
    final ConversationListSettingActivity activity;

    RemoveAllListener(ConversationListSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Conversation> convList = RongIMClient.getInstance().getConversationList();
        if (convList != null) {
            for (Conversation conv : convList)
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, conv.getTargetId(),
                    null);
        }
        activity.finish();
    }
}
