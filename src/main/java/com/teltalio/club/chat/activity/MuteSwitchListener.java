/*
 * Persists the mute choice under the preference key that ConversationListSettingActivity reads,
 * then sets the IM client's notification quiet hours to match. Muted, quiet hours span 23*60+59 =
 * 1439 minutes from 12:00:00, ending at 11:59 next day. Unmuted, they span 600 minutes from
 * 23:00:00, ending at 09:00.
 */
package com.teltalio.club.chat.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import io.rong.imkit.RongIM;

class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConversationListSettingActivity activity;

    MuteSwitchListener(
        ConversationListSettingActivity conversationListSettingActivity) {
        activity = conversationListSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = activity.getSharedPreferences("FILE_COMMON", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stored value is in place before the quiet hours are
        // sent.
        prefs.edit().putBoolean("COMMON_MSG_MUTE", isChecked).commit();

        // quiet hours: almost the whole day when muted, otherwise the night
        if (isChecked)
            RongIM.getInstance().getRongIMClient().setNotificationQuietHours("12:00:00", 23 * 60 + 59, null);
        else
            RongIM.getInstance().getRongIMClient().setNotificationQuietHours("23:00:00", 10 * 60, null);
    }
}
