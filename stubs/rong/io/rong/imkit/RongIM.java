/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The IM kit: the app's providers and listeners, the user info shown, the input extensions of
 * each kind of conversation, and a system notification for each message received, unless the
 * app's listener handles it or the quiet time covers it.
 */
public class RongIM implements RongIMClient.OnReceiveMessageListener {

	private static final String TAG = "RongIM";
	private static final String CHANNEL = "rong_messages";

	public enum SentMessageErrorCode {
		NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	private static RongIM instance;

	static RongIMClient.OnReceiveMessageListener receiveListener;
	private static UserInfoProvider userInfoProvider;
	private static boolean cacheUserInfo;
	public static ConversationBehaviorListener conversationBehaviorListener;
	public static ConversationListBehaviorListener conversationListBehaviorListener;

	private final Context context;
	private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private OnSendMessageListener sendMessageListener;

	private RongIM(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Sets up the kit with the app's context and the server that relays the messages. */
	public static void init(Context context, String server) {
		RongContext.init(context);
		RongIMClient.init(context, server);
		instance = new RongIM(context);
		RongIMClient.receiveListener = instance;
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.getInstance().connect(token, callback);
		return instance;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
		cacheUserInfo = cache;
	}

	/**
	 * The provider and its cache flag are ignored, so no group name or portrait is ever looked up.
	 * The public kit uses this provider to show group info.
	 */
	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
		// The app has no groups; nothing shows a group's info.
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	/**
	 * This has no effect here. The public kit, given true, attaches the current user's info to
	 * each message it sends.
	 */
	public void setMessageAttachedUserInfo(boolean attached) {
		// The receiver looks the sender up by id; nothing more travels with a message.
	}

	/** The connected client, or null before a connect has succeeded. */
	public RongIMClientWrapper getRongIMClient() {
		RongIMClient client = RongIMClient.getInstance();
		return client.isConnected() ? new RongIMClientWrapper(client) : null;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] providers = extendProviders.get(type);
		return providers == null ? new InputProvider.ExtendProvider[0] : providers;
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	/**
	 * This only logs. The public kit opens the public service's profile screen.
	 */
	public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String id) {
		Log.d(TAG, "no public service profile to show for " + id);
	}

	/** Replaces the user's info, and what is shown of it. */
	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
		RongIMClient.getInstance().changed();
	}

	/** The user's info from the cache or the app's provider, or null while it is unknown. */
	public UserInfo getUserInfo(String userId) {
		UserInfo userInfo = cacheUserInfo || userInfoProvider == null ? userInfoCache.get(userId) : null;
		if (userInfo == null && userInfoProvider != null) {
			userInfo = userInfoProvider.getUserInfo(userId);
			if (userInfo != null && cacheUserInfo) {
				userInfoCache.put(userId, userInfo);
			}
		}
		return userInfo;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	/** Opens the conversation's screen through its rong:// address. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Intent intent = conversationIntent(type, targetId, title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void disconnect() {
		RongIMClient.getInstance().disconnect();
	}

	/**
	 * This does the same as disconnect here. In the public kit, logout also stops push delivery,
	 * which disconnect keeps.
	 */
	public void logout() {
		RongIMClient.getInstance().disconnect();
	}

	/** Sends the content, telling the app's send listener before and after. */
	public Message send(Conversation.ConversationType type, String targetId, MessageContent content,
			final RongIMClient.SendListener listener) {
		Message message = RongIMClient.getInstance().send(type, targetId, content, new RongIMClient.SendListener() {

			@Override
			public void onSent(Message message, RongIMClient.ErrorCode errorCode) {
				if (sendMessageListener != null) {
					// Only a blacklist rejection is passed on, and any other failure reaches the
					// listener as null. The public kit also reports the not-in-group,
					// not-in-discussion and not-in-chatroom codes.
					sendMessageListener.onSent(message, errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST
							? SentMessageErrorCode.REJECTED_BY_BLACKLIST : null);
				}
				if (listener != null) {
					listener.onSent(message, errorCode);
				}
			}
		});
		// onSend is called only after the message has gone to the client, and its return value is
		// ignored. In the public kit, onSend runs before sending, the message it returns is the
		// one sent, and null cancels the send.
		if (sendMessageListener != null) {
			sendMessageListener.onSend(message);
		}
		return message;
	}

	@Override
	public boolean onReceived(Message message, int left) {
		boolean handled = receiveListener != null && receiveListener.onReceived(message, left);
		if (!handled && !RongIMClient.getInstance().isQuiet(System.currentTimeMillis())) {
			notify(message);
		}
		return handled;
	}

	private void notify(Message message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		UserInfo sender = getUserInfo(message.getSenderUserId());
		String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
				: "[Image]";
		PendingIntent open = PendingIntent.getActivity(context, 0, conversationIntent(message.getConversationType(),
				message.getTargetId(), null), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(sender == null || sender.getName() == null
				? message.getSenderUserId() : sender.getName()).setContentText(text).setContentIntent(open).setAutoCancel(true);
		manager.notify(message.getTargetId().hashCode(), builder.build());
	}

	private Intent conversationIntent(Conversation.ConversationType type, String targetId, String title) {
		Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId);
		if (title != null) {
			uri.appendQueryParameter("title", title);
		}
		return new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
	}
}
