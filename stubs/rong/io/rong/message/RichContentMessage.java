/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A message with a title, text and picture; the app only reads it. */
public class RichContentMessage extends MessageContent {

	private String content;
	private String extra;

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}
}
