/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * A conversation's screen: its messages with their senders' portraits, a text field with a send
 * button, and a button for each input extension of the conversation's kind. Opening it marks the
 * conversation read.
 */
public class ConversationFragment extends Fragment {

	private Conversation.ConversationType type;
	private String targetId;
	private InputProvider.ExtendProvider pendingProvider;
	private final List<Message> messages = new ArrayList<Message>();
	private MessageAdapter adapter;
	private final Runnable refresh = new Runnable() {

		@Override
		public void run() {
			reload();
		}
	};

	/** The conversation to show: rong://<package>/conversation/<kind>?targetId=<id>. */
	public void setUri(Uri uri) {
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ENGLISH));
		targetId = uri.getQueryParameter("targetId");
	}

	public Conversation getConversation() {
		return new Conversation(type, targetId, null, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		adapter = new MessageAdapter();
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout inputRow = new LinearLayout(context);
		final EditText input = new EditText(context);
		inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (!text.isEmpty()) {
					RongIM.getInstance().send(type, targetId, new TextMessage(text), null);
					input.setText("");
				}
			}
		});
		inputRow.addView(send);
		root.addView(inputRow);

		LinearLayout plugins = new LinearLayout(context);
		for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(type)) {
			TextView button = new TextView(context);
			button.setText(provider.obtainPluginTitle(context));
			button.setGravity(Gravity.CENTER);
			button.setPadding(16, 8, 16, 8);
			button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(context), null, null);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					provider.setCurrentFragment(ConversationFragment.this);
					provider.onPluginClick(v);
				}
			});
			plugins.addView(button);
		}
		root.addView(plugins);
		return root;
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

	/** Starts an activity for the provider, whose answer goes back to it. */
	public void startActivityForResult(InputProvider.ExtendProvider provider, Intent intent, int requestCode) {
		pendingProvider = provider;
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (pendingProvider != null) {
			pendingProvider.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void reload() {
		RongIMClient client = RongIMClient.getInstance();
		if (!client.isConnected()) {
			return;
		}
		messages.clear();
		messages.addAll(client.getMessages(type, targetId));
		for (Message message : messages) {
			if (!message.isRead()) {
				client.markRead(type, targetId);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return messages.get(position).getMessageId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context context = parent.getContext();
			final Message message = messages.get(position);
			String sender = message.getSenderUserId();
			boolean mine = sender.equals(RongIMClient.getInstance().getCurrentUserId());
			UserInfo user = RongIM.getInstance().getUserInfo(sender);
			final UserInfo shown = user == null ? new UserInfo(sender, null, null) : user;

			LinearLayout row = new LinearLayout(context);
			row.setGravity(mine ? Gravity.END : Gravity.START);
			row.setPadding(8, 8, 8, 8);
			ImageView portrait = new ImageView(context);
			// The portrait is only a coloured square, green for the current user's messages and
			// blue for others. The public kit draws the user's portrait image.
			portrait.setImageDrawable(new ColorDrawable(mine ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0x1E, 0x88, 0xE5)));
			// Only a click is wired on the portrait, so onUserPortraitLongClick and
			// onMessageLinkClick are never called here. The public kit calls them on a portrait
			// long-press and on a tapped link.
			portrait.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (RongIM.conversationBehaviorListener != null) {
						RongIM.conversationBehaviorListener.onUserPortraitClick(context, type, shown);
					}
				}
			});
			TextView text = new TextView(context);
			// An image shows as the text [Image] and any other non-text content as empty text. The
			// public kit renders each kind of content, and images as thumbnails.
			String content = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
					: message.getContent() instanceof ImageMessage ? "[Image]" : "";
			text.setText((shown.getName() == null ? sender : shown.getName()) + ": " + content
					+ (message.getSentStatus() == Message.SentStatus.FAILED ? " (not sent)" : ""));
			text.setPadding(16, 0, 16, 0);
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (RongIM.conversationBehaviorListener != null) {
						RongIM.conversationBehaviorListener.onMessageClick(context, v, message);
					}
				}
			});
			text.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return RongIM.conversationBehaviorListener != null
							&& RongIM.conversationBehaviorListener.onMessageLongClick(context, v, message);
				}
			});
			if (mine) {
				row.addView(text);
				row.addView(portrait, 64, 64);
			} else {
				row.addView(portrait, 64, 64);
				row.addView(text);
			}
			return row;
		}
	}
}
