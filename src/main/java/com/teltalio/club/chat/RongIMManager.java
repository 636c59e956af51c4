/*
 * A process-wide singleton that connects the app to the RongIM kit. initialize() builds the single
 * instance, and its constructor registers the user and group info providers and the conversation
 * and conversation-list listeners. setupRongIM() must be called afterwards to register the
 * receive, send and connection listeners, to install the album and camera extensions and to set
 * the current user. Incoming and push messages are logged and then answered according to whether
 * the sender appears in the follow history. Clicking an image message opens ChatPhotoActivity.
 */
package com.teltalio.club.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teltalio.club.chat.entity.IMUserInfo;
import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.activity.UserDetailActivity;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * 融云通讯服务管理类,提供初始化及相关事件回调
 */
@SuppressLint("NewApi")
public final class RongIMManager implements Handler.Callback,
		RongIM.ConversationBehaviorListener, RongIM.ConversationListBehaviorListener,
		RongIM.GroupInfoProvider, RongIM.OnSendMessageListener, RongIM.UserInfoProvider,
		RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener,
		RongIMClient.OnReceivePushMessageListener {
	/**
	 * This is the context from the first initialize() call. Toasts and startPublicServiceProfile
	 * use it, while the other click handlers use the context they receive.
	 */
	private Context context;
	private static final String TAG = RongIMManager.class.getSimpleName();
	/**
	 * The instance stays null until initialize() runs, so getInstance() returns null before that.
	 */
	private static RongIMManager instance;

	/**
	 * Only the first call creates the instance and keeps its context. Later calls, even with
	 * another context, change nothing.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			synchronized (RongIMManager.class) {
				if (instance == null) {
					instance = new RongIMManager(context);
				}
			}
		}
	}

	private RongIMManager(Context context) {
		this.context = context;
		registerListeners();
	}

	private void registerListeners() {
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setConversationListBehaviorListener(this);
		RongIM.getInstance().setMessageAttachedUserInfo(true);
	}

	/**
	 * 注册消息监听与输入扩展，并设置当前用户信息
	 */
	public void setupRongIM() {

		// The returned client is discarded. The listener is set through a static method on
		// RongIMClientWrapper.
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setOnReceiveMessageListener(this);

		RongIM.getInstance().setSendMessageListener(this);

		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);

		// One array of providers is shared by all four conversation types reset below. Every type
		// shows the album entry first, then the camera entry.
		InputProvider.ExtendProvider[] provider = {
				new AlbumInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()),
				};

		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider);

		User currentUser = ClubApplication.getInstance().getCurrentUser();
		// With no logged-in user, the current user info is left unset.
		if (currentUser != null) {
			RongIM.getInstance().setCurrentUserInfo(new UserInfo(currentUser.getId().toString(), currentUser.getName(), Uri.parse(currentUser.getPic())));
		}
		// This repeats the flag already set in registerListeners.
		RongIM.getInstance().setMessageAttachedUserInfo(true);
	}

	@Override
	public boolean onReceivePushMessage(PushNotificationMessage pushMessage) {
		Log.d(TAG, "onReceived-onPushMessageArrive:" + pushMessage.getContent());

		// The result is false only when the sender id parses as a long and findFollowHistory
		// returns an entry. For example, sender "42" with a follow history entry gives false,
		// while "abc" throws NumberFormatException, which is caught and logged, and gives true.
		boolean connected = false;
		try {
			long senderId = Long.parseLong(pushMessage.getSenderUserId());
			if (ClubApplication.getInstance().findFollowHistory(new User(senderId)) != null) {
				connected = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "sender id is not long", e);
		}
		
		return !connected;
	}

	/**
	 * @return the instance
	 */
	public static RongIMManager getInstance() {
		return instance;
	}

	@Override
	public boolean onReceived(Message message, int left) {
		// This chain only logs the message content by type and does not affect the return value.
		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {// 文本消息

			TextMessage textMessage = (TextMessage) content;
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
		} else if (content instanceof ImageMessage) {// 图片消息
			ImageMessage imageMessage = (ImageMessage) content;
			Log.d(TAG,
					"onReceived-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (content instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Log.d(TAG,
					"onReceived-voiceMessage:" + voiceMessage.getUri()
							.toString());
		} else if (content instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG, "onReceived-RichContentMessage:"
					+ richContentMessage.getContent());
		} else if (content instanceof InformationNotificationMessage) {// 小灰条消息
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
			Log.d(TAG,
					"onReceived-informationNotificationMessage:"
							+ informationNotificationMessage.getMessage());
		} else {
			Log.d(TAG, "onReceived-其他消息，自己来判断处理");
		}

		// The result uses the same follow-history rule as onReceivePushMessage.
		boolean connected = false;
		try {
			long senderId = Long.parseLong(message.getSenderUserId());
			if (ClubApplication.getInstance().findFollowHistory(new User(senderId)) != null) {
				connected = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "sender id is not long", e);
		}
		
		return !connected;
	}

	@Override
	public boolean handleMessage(android.os.Message message) {
		return false;
	}

	@Override
	public Message onSend(Message message) {
		// The message is returned unchanged, so it is sent exactly as built.
		return message;
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {

		// Only failed sends are examined. The blacklist code is the only one that shows a Toast,
		// and the other error codes fall through silently.
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if ((code == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
				// 不在聊天室
			} else if ((code == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
				// 不在讨论组
			} else if ((code == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
				// 不在群组
			} else if ((code == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
				// 你在对方的黑名单中
				Toast.makeText(context, "你在对方的黑名单中", Toast.LENGTH_SHORT)
						.show();
			}
		}

		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {// 文本消息

			TextMessage textMessage = (TextMessage) content;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (content instanceof ImageMessage) {// 图片消息
			ImageMessage imageMessage = (ImageMessage) content;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (content instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Log.d(TAG,
					"onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (content instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG,
					"onSent-RichContentMessage:"
							+ richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		// The result is false for every sent message, whether it succeeded or failed.
		return false;
	}

	/**
	 * 从本地数据库读取用户信息，找不到时向服务端请求
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		// A DbUtils is created on every lookup, and the userId string is used as the primary key
		// for findById.
		DbUtils dbUtils = DbUtils.create(ClubApplication.getInstance());
		try {
			IMUserInfo userInfo = dbUtils.findById(IMUserInfo.class, userId);
			if (userInfo != null) {
				// The record's id, username and portrait are turned into the kit's UserInfo.
				return new UserInfo(userInfo.getId().toString(), userInfo.getUsername(), Uri.parse(userInfo.getPortrait()));
			}
		} catch (DbException e) {
			Log.e(TAG, "getUserInfo failed" + userId, e);
		}
		// This is reached when no row exists or the lookup threw. The method returns null
		// regardless of what the fetch does.
		ChatService.fetchUserInfo(userId);
		return null;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		// No group info is ever supplied, so the result is always null.
		return null;
	}

	@Override
	public boolean onUserPortraitClick(Context context,
			Conversation.ConversationType conversationType, UserInfo user) {
		Log.e(TAG, "----onUserPortraitClick");
		if (user != null) {
			// Public-service types open the kit's profile page using the stored manager context.
			// Every other type opens UserDetailActivity with the user's id, using the context
			// passed to this method.
			if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
				RongIM.getInstance().startPublicServiceProfile(this.context, conversationType, user.getUserId());
			} else {
				String userId = user.getUserId();
				Intent intent = new Intent(context, UserDetailActivity.class);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
			}
		}
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, UserInfo user) {
		Log.e(TAG, "----onUserPortraitLongClick");
		// A portrait long-click returns true, unlike the other handlers here.
		return true;
	}

	@Override
	public boolean onMessageClick(Context context, View view,
			Message message) {
		Log.e(TAG, "----onMessageClick");
		if (message.getContent() instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
			Log.d("Begavior", "extra:" + richContentMessage.getExtra());
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, ChatPhotoActivity.class);
			// The local URI is preferred over the remote one, so a picture still on the device
			// opens from disk. "photo" is always set here, which ChatPhotoActivity requires.
			intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
			// "thumbnail" is added only when present, and ChatPhotoActivity then leaves its
			// thumbnail field null.
			if (imageMessage.getThumUri() != null)
				intent.putExtra("thumbnail", imageMessage.getThumUri());
			context.startActivity(intent);
		}
				
		// This runs for every clicked message, whatever its type.
		Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {
		Log.e(TAG, "----onMessageLongClick:" + link);
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		Log.e(TAG, "----onMessageLongClick");
		return false;
	}

	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
		Log.d(TAG, "onChanged:"+status);
		status.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage());
	}

	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		MessageContent messageContent = uiConversation.getMessageContent();
		// A text message leads to no action and returns false. A contact notification returns
		// true.
		if (messageContent instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) messageContent;
		} else if (messageContent instanceof ContactNotificationMessage) {
			Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
			return true;
		}
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		return false;
	}
	 
}
