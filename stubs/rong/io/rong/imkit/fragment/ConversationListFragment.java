/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The user's conversations, the latest first: each with its name, last message and unread count.
 * A tap opens the conversation unless the app's list listener handles it.
 */
public class ConversationListFragment extends Fragment {

	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private BaseAdapter adapter;
	private final Runnable refresh = new Runnable() {

		@Override
		public void run() {
			reload();
		}
	};

	/** The list to show: rong://<package>/conversationlist; every kind of conversation is listed. */
	public void setUri(Uri uri) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = inflater.getContext();
		ListView list = new ListView(context);
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return conversations.size();
			}

			@Override
			public Object getItem(int position) {
				return conversations.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row is one plain text view with the name, the unread count in brackets and
				// the last text or "[Image]"; the IM kit's rows also show the portrait and the
				// time.
				TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
				row.setPadding(24, 24, 24, 24);
				Conversation conversation = conversations.get(position);
				Object content = conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
				row.setText(name(conversation) + (conversation.getUnreadMessageCount() > 0 ? "  (" + conversation
						.getUnreadMessageCount() + ")" : "") + "\n" + (content instanceof TextMessage ? ((TextMessage) content)
						.getContent() : content instanceof ImageMessage ? "[Image]" : ""));
				return row;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Conversation conversation = conversations.get(position);
				if (RongIM.conversationListBehaviorListener == null || !RongIM.conversationListBehaviorListener
						.onConversationClick(context, view, new UIConversation(conversation))) {
					RongIM.getInstance().startConversation(context, conversation.getConversationType(),
							conversation.getTargetId(), name(conversation));
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return RongIM.conversationListBehaviorListener != null && RongIM.conversationListBehaviorListener
						.onConversationLongClick(context, view, new UIConversation(conversations.get(position)));
			}
		});
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.getInstance().addObserver(refresh);
		reload();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.getInstance().removeObserver(refresh);
	}

	private void reload() {
		conversations.clear();
		if (RongIMClient.getInstance().isConnected()) {
			conversations.addAll(RongIMClient.getInstance().getConversationList());
		}
		adapter.notifyDataSetChanged();
	}

	private static String name(Conversation conversation) {
		UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
		return user == null || user.getName() == null ? conversation.getTargetId() : user.getName();
	}
}
