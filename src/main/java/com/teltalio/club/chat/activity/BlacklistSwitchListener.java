/*
 * Mirrors the switch into the IM client's blacklist for the owning screen's targetId: checking
 * adds the contact and unchecking removes it. Both calls pass a null callback, so their outcome is
 * never reported back.
 */
package com.teltalio.club.chat.activity;

import android.widget.CompoundButton;

import io.rong.imkit.RongIM;

class BlacklistSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConversationSettingActivity activity;

    BlacklistSwitchListener(ConversationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            RongIM.getInstance().getRongIMClient().addToBlacklist(activity.targetId, null);
        else
            RongIM.getInstance().getRongIMClient().removeFromBlacklist(activity.targetId, null);
    }
}
