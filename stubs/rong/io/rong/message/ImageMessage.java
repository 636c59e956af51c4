/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image message: the local picture while sending, the server's copy once sent or received. */
public class ImageMessage extends MessageContent {

	private final Uri thumUri;
	private final Uri localUri;
	private Uri remoteUri;

	private ImageMessage(Uri thumUri, Uri localUri, Uri remoteUri) {
		this.thumUri = thumUri;
		this.localUri = localUri;
		this.remoteUri = remoteUri;
	}

	public static ImageMessage obtain(Uri thumUri, Uri localUri) {
		return new ImageMessage(thumUri, localUri, null);
	}

	/** A received image, known only by the server's copy. */
	public static ImageMessage remote(Uri remoteUri) {
		return new ImageMessage(null, null, remoteUri);
	}

	public Uri getThumUri() {
		return thumUri;
	}

	public Uri getLocalUri() {
		return localUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	public void setRemoteUri(Uri remoteUri) {
		this.remoteUri = remoteUri;
	}
}
