/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A grey information line; the app only reads it. */
public class InformationNotificationMessage extends MessageContent {

	private final String message;

	public InformationNotificationMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
