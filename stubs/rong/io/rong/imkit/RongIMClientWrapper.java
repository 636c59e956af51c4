/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** The connected client, as the kit hands it out. Every callback may be null. */
public class RongIMClientWrapper {

	private final RongIMClient client;

	RongIMClientWrapper(RongIMClient client) {
		this.client = client;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIM.receiveListener = listener;
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.connectionStatusListener = listener;
	}

	public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
		client.blacklist("add", userId, operation(callback));
	}

	public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
		client.blacklist("remove", userId, operation(callback));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void getBlacklistStatus(String userId, RongIMClient.ResultCallback callback) {
		client.blacklist("status", userId, callback);
	}

	public boolean clearMessages(Conversation.ConversationType type, String targetId) {
		return client.clearMessages(type, targetId);
	}

	public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Boolean> callback) {
		// This reports success whatever markRead did. The public client passes its actual result
		// or an error.
		client.markRead(type, targetId);
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

	public void removeConversation(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Boolean> callback) {
		client.removeConversation(type, targetId);
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

	public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
		client.setNotificationQuietHours(startTime, spanMinutes);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Sends the image: onAttached when it is stored, then onSuccess or onError. */
	public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, final RongIMClient.SendImageMessageCallback callback) {
		// pushContent and pushData are ignored, and onProgress is never called. The public client
		// uses them for the push notification and reports upload progress.
		Message message = RongIM.getInstance().send(type, targetId, content, new RongIMClient.SendListener() {

			@Override
			public void onSent(Message message, RongIMClient.ErrorCode errorCode) {
				if (callback != null && errorCode == null) {
					callback.onSuccess(message);
				} else if (callback != null) {
					callback.onError(message, errorCode);
				}
			}
		});
		if (callback != null) {
			callback.onAttached(message);
		}
	}

	private static RongIMClient.ResultCallback<Object> operation(final RongIMClient.OperationCallback callback) {
		return callback == null ? null : new RongIMClient.ResultCallback<Object>() {

			@Override
			public void onSuccess(Object result) {
				callback.onSuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				callback.onError(errorCode);
			}
		};
	}
}
