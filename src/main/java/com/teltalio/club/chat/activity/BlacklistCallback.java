/*
 * Mirrors the contact's blacklist state, as the IM client reports it asynchronously, into the
 * owning settings screen's switch. On error the switch is left unchanged.
 */
package com.teltalio.club.chat.activity;

import io.rong.imlib.RongIMClient;

class BlacklistCallback extends RongIMClient.ResultCallback {
    final ConversationSettingActivity activity;

    BlacklistCallback(ConversationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Object result) {
        // The callback is untyped, so the result is cast here; a result of any other type would
        // throw ClassCastException.
        RongIMClient.BlacklistStatus status = (RongIMClient.BlacklistStatus) result;
        updateBlacklistSwitch(status);
    }

    /**
     * Any status other than IN_BLACK_LIST, null included, unchecks the switch.
     */
    public void updateBlacklistSwitch(RongIMClient.BlacklistStatus status) {
        if (status == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            activity.blacklistSwitch.setChecked(true);
        } else
            activity.blacklistSwitch.setChecked(false);
    }
}
