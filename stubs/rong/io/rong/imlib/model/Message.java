/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imlib.model;

/** One message of a conversation, sent or received. */
public class Message {

	public enum SentStatus {
		SENDING, SENT, FAILED, RECEIVED
	}

	int messageId;
	Conversation.ConversationType conversationType;
	String targetId;
	String senderUserId;
	MessageContent content;
	SentStatus sentStatus;
	long sentTime;
	boolean read;

	public Message(int messageId, Conversation.ConversationType conversationType, String targetId, String senderUserId,
			MessageContent content, SentStatus sentStatus, long sentTime, boolean read) {
		this.messageId = messageId;
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
		this.sentStatus = sentStatus;
		this.sentTime = sentTime;
		this.read = read;
	}

	public int getMessageId() {
		return messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}

	public long getSentTime() {
		return sentTime;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/** The kind of the content, as the SDK names it. */
	public String getObjectName() {
		return content.getClass().getSimpleName();
	}
}
