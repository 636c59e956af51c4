/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.notification;

/** A push notification of a message; the app only reads it. */
public class PushNotificationMessage {

	private String content;
	private String senderUserId;

	public String getContent() {
		return content;
	}

	public String getSenderUserId() {
		return senderUserId;
	}
}
