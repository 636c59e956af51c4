/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A voice message; the app only reads it. */
public class VoiceMessage extends MessageContent {

	private final android.net.Uri uri;

	public VoiceMessage(android.net.Uri uri) {
		this.uri = uri;
	}

	public android.net.Uri getUri() {
		return uri;
	}
}
