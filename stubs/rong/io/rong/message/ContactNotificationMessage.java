/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A contact request notification; the app only tests for it. */
public class ContactNotificationMessage extends MessageContent {
}
