/*
 * Click handler for MessageFragment's right title bar icon; it opens
 * ConversationListSettingActivity with the fragment's activity as context.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.chat.activity.ConversationListSettingActivity;

class MessageSettingClickListener implements View.OnClickListener {
	
	final MessageFragment owner;
	MessageSettingClickListener(MessageFragment messageFragment){this.owner = messageFragment;}
	
	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner.activity,ConversationListSettingActivity.class));
	}
}
