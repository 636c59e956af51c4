/*
 * Marks every conversation the IM client lists as read, then closes the list settings screen.
 */
package com.teltalio.club.chat.activity;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ClearUnreadListener implements View.OnClickListener {
    final ConversationListSettingActivity activity;

    ClearUnreadListener(ConversationListSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list skips the loop, but the screen still finishes. Each clear uses the
        // conversation's own type and id with a null callback.
        List<Conversation> convList = RongIMClient.getInstance().getConversationList();
        if (convList != null) {
            for (Conversation conv : convList) {
            	RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(
                    conv.getConversationType(), conv.getTargetId(), null);
            }
        }
        activity.finish();
    }
}
