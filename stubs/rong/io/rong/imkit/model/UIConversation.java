/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** A conversation as the list shows it. */
public class UIConversation {

	private final Conversation conversation;

	public UIConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public Conversation getConversation() {
		return conversation;
	}

	/** The last message's content, or null when there is none. */
	public MessageContent getMessageContent() {
		return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
	}
}
