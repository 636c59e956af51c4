/*
 * Puts the chat conversation list in its own child container once the chat client exists, and
 * otherwise shows the base fragment's retry view, whose listener is set in the constructor. The
 * check runs on each resume, so a connection made while the tab was away shows the list on return.
 */
package com.teltalio.club.chat.notification;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The chat tab: the conversation list once the chat is connected, otherwise the retry view, whose
 * button connects it.
 */
public class ChatFragment extends BaseFragment {

	public ChatFragment() {
		setRetryListener(new ImLoginClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both the RongIM instance and its client must be non-null; either one missing counts as
		// not connected.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			onLoginSuccess();
			hideRetry();
		} else {
			showRetry();
		}
	}

	/** Shows the conversation list, once. */
	void onLoginSuccess() {
		// onResume calls this on every return, so the check keeps a single list in the container
		// instead of adding a new one each time.
		if (getChildFragmentManager().findFragmentById(R.id.fl_chat_container) == null) {
			ConversationListFragment list = new ConversationListFragment();
			list.setUri(Uri.parse("rong://" + activity.getPackageName() + "/conversationlist"));
			getChildFragmentManager().beginTransaction().add(R.id.fl_chat_container, list).commit();
		}
	}
}
