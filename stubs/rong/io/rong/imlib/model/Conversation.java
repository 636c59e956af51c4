/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imlib.model;

import java.util.Locale;

/** A conversation with one target: its last message and how many are unread. */
public class Conversation {

	public enum ConversationType {
		PRIVATE, DISCUSSION, GROUP, CUSTOMER_SERVICE, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

		/** The name used in a conversation's URI: "private" for PRIVATE. */
		public String getName() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private final Message latestMessage;
	private final int unreadMessageCount;

	public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
		this.unreadMessageCount = unreadMessageCount;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	/** The last message, or null once the history is cleared. */
	public Message getLatestMessage() {
		return latestMessage;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}
}
