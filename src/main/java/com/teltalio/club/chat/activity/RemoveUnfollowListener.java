/*
 * Removes every listed conversation whose target id matches no id in the app's follow history,
 * then closes the list settings screen.
 */
package com.teltalio.club.chat.activity;

import android.view.View;

import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.FollowHistory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class RemoveUnfollowListener implements View.OnClickListener {
    final ConversationListSettingActivity activity;

    RemoveUnfollowListener(ConversationListSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // remove unfollow user from conversation list
        List<FollowHistory> followList = ClubApplication.getInstance().listFollowHistory();
        List<Conversation> convList = RongIMClient.getInstance().getConversationList();

        if (convList != null) {
            for (Conversation conv : convList) {
                // Linear scan of the follow list for each conversation. Ids are compared as
                // strings, so follow id 42 matches target "42" but not "042".
                boolean inFollowList = false;
                String targetId = conv.getTargetId();
                for (FollowHistory follow : followList) {
                    if (targetId.equals(String.valueOf(follow.getId()))) {
                        inFollowList = true;
                        break;
                    }
                }
                // The removal is issued as PRIVATE with this target id, whatever the
                // conversation's own type.
                if (!inFollowList)
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null);
            }
        }
        // Closes whether or not anything was removed, including when the list is null.
        activity.finish();
    }
}
