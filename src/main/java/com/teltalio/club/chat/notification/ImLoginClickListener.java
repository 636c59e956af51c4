/*
 * Starts a chat connection for the current user when its view is clicked, showing the fragment's
 * loading view first; ImConnectCallback hides that view again when the attempt ends.
 */
package com.teltalio.club.chat.notification;

import android.view.View;

import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.common.ClubApplication;

class ImLoginClickListener implements View.OnClickListener {

    final ChatFragment chatFragment;

    ImLoginClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        chatFragment.showLoading(true, null);
        ChatService.connect(ClubApplication.getInstance().getCurrentUser().getId().toString(), new ImConnectCallback(this));
    }

}
