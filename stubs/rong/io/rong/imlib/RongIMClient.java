/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * The IM connection of one user: connects with a token the server issued, sends text and images
 * to other users through the server, fetches the messages sent to this user while connected, and
 * keeps this user's conversations on the device. Callbacks run on the main thread.
 */
public class RongIMClient {

	private static final String TAG = "RongIMClient";
	private static final int REJECTED_BY_BLACKLIST = 5;
	private static final int UNKNOWN_TOKEN = 6;

	public abstract static class ResultCallback<T> {

		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	/** A connect's outcome: the user id, an error, or a token the server doesn't know. */
	@SuppressWarnings("rawtypes")
	public abstract static class ConnectCallback extends ResultCallback {

		public abstract void onTokenIncorrect();
	}

	public abstract static class OperationCallback {

		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class SendImageMessageCallback {

		public abstract void onAttached(Message message);

		public abstract void onError(Message message, ErrorCode errorCode);

		public abstract void onSuccess(Message message);

		public abstract void onProgress(Message message, int progress);
	}

	public enum ErrorCode {
		/**
		 * There are only four codes here, far fewer than in the SDK's ErrorCode. An unreachable
		 * server gives RC_NET_UNAVAILABLE, and any other refusal not mapped elsewhere gives
		 * SERVER_REFUSED.
		 */
		RC_NET_UNAVAILABLE, NOT_CONNECTED, REJECTED_BY_BLACKLIST, SERVER_REFUSED
	}

	public enum BlacklistStatus {
		IN_BLACK_LIST, NOT_IN_BLACK_LIST
	}

	public interface ConnectionStatusListener {

		enum ConnectionStatus {
			/**
			 * There are only two states here; the SDK also reports states such as connecting,
			 * network unavailable and kicked offline by another client, and these never occur in
			 * this class.
			 */
			CONNECTED("Connected"), DISCONNECTED("Disconnected");

			private final String message;

			ConnectionStatus(String message) {
				this.message = message;
			}

			public String getMessage() {
				return message;
			}
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	/** The answer to a message sent: errorCode is null when the server took it. */
	public interface SendListener {
		void onSent(Message message, ErrorCode errorCode);
	}

	private static RongIMClient instance;

	/** Told of each message received; the kit sets it. */
	public static OnReceiveMessageListener receiveListener;
	public static ConnectionStatusListener connectionStatusListener;

	private final Context context;
	private final String server;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final List<Runnable> observers = new CopyOnWriteArrayList<Runnable>();
	private final List<Message> messages = new ArrayList<Message>();
	private volatile String token;
	private volatile String userId;
	private volatile Thread receiver;
	private SharedPreferences store;

	private RongIMClient(Context context, String server) {
		this.context = context.getApplicationContext();
		this.server = server;
	}

	/** Sets up the client with the app's context and the server that relays the messages. */
	public static synchronized void init(Context context, String server) {
		// The SDK's init takes the context and an app key; this one takes the base URL of the
		// relay server instead. A second init disconnects the previous client and replaces it.
		if (instance != null) {
			instance.disconnect();
		}
		instance = new RongIMClient(context, server);
	}

	public static RongIMClient getInstance() {
		return instance;
	}

	public boolean isConnected() {
		return receiver != null;
	}

	public String getCurrentUserId() {
		return userId;
	}

	/** Connects as the token's user, and fetches this user's messages until disconnect(). */
	public void connect(final String token, final ConnectCallback callback) {
		disconnect();
		worker.execute(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				final JSONObject answer = post("im/connect", "token", token);
				main(new Runnable() {

					@Override
					public void run() {
						int code = answer.optInt("code", -1);
						if (code == 0) {
							open(token, answer.optString("data"));
							if (callback != null) {
								callback.onSuccess(userId);
							}
						} else if (callback != null && code == UNKNOWN_TOKEN) {
							callback.onTokenIncorrect();
						} else if (callback != null) {
							callback.onError(code < 0 ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.SERVER_REFUSED);
						}
					}
				});
			}
		});
	}

	private void open(String token, String userId) {
		this.token = token;
		this.userId = userId;
		store = context.getSharedPreferences("rong_" + userId, Context.MODE_PRIVATE);
		load();
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// This thread polls im/receive about once a second, where the SDK keeps a
				// long-lived connection that pushes messages. The loop ends once disconnect()
				// clears receiver or a later open() replaces it.
				while (receiver == Thread.currentThread()) {
					receive();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "rong-receiver");
		receiver = thread;
		thread.setDaemon(true);
		thread.start();
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		}
		changed();
	}

	/** Stops receiving; safe when never connected. */
	public void disconnect() {
		Thread thread = receiver;
		receiver = null;
		if (thread != null) {
			thread.interrupt();
			if (connectionStatusListener != null) {
				connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
			}
		}
	}

	/** The user's conversations, the latest first. */
	public synchronized List<Conversation> getConversationList() {
		Map<String, List<Message>> byTarget = new LinkedHashMap<String, List<Message>>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message message = messages.get(i);
			String key = message.getConversationType() + "/" + message.getTargetId();
			if (!byTarget.containsKey(key)) {
				byTarget.put(key, new ArrayList<Message>());
			}
			byTarget.get(key).add(message);
		}
		List<Conversation> list = new ArrayList<Conversation>();
		for (List<Message> conversation : byTarget.values()) {
			int unread = 0;
			for (Message message : conversation) {
				unread += message.isRead() ? 0 : 1;
			}
			Message latest = conversation.get(0);
			list.add(new Conversation(latest.getConversationType(), latest.getTargetId(),
					latest.getContent() == null ? null : latest, unread));
		}
		return list;
	}

	/** The conversation's messages, the oldest first. */
	public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		for (Message message : messages) {
			if (message.getConversationType() == type && message.getTargetId().equals(targetId)
					&& message.getContent() != null) {
				list.add(message);
			}
		}
		return list;
	}

	/** Sends a text or an image to the target; the listener hears whether the server took it. */
	public Message send(Conversation.ConversationType type, final String targetId, final MessageContent content,
			final SendListener listener) {
		// The message is returned at once in SENDING state and is changed in place to SENT or
		// FAILED on the worker thread. The SDK splits this work into sendMessage and
		// sendImageMessage, each with its own callback.
		final Message message;
		synchronized (this) {
			message = new Message(nextId(), type, targetId, userId, content, Message.SentStatus.SENDING,
					System.currentTimeMillis(), true);
			messages.add(message);
		}
		save();
		worker.execute(new Runnable() {

			@Override
			public void run() {
				JSONObject answer;
				if (content instanceof ImageMessage) {
					answer = post("im/send", "token", token, "targetId", targetId, "kind", "image", "image",
							read(((ImageMessage) content).getLocalUri()));
				} else {
					answer = post("im/send", "token", token, "targetId", targetId, "kind", "text", "content",
							((TextMessage) content).getContent());
				}
				final int code = answer.optInt("code", -1);
				JSONObject data = answer.optJSONObject("data");
				if (code == 0 && content instanceof ImageMessage) {
					((ImageMessage) content).setRemoteUri(Uri.parse(data.optString("content")));
				}
				message.setSentStatus(code == 0 ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
				save();
				main(new Runnable() {

					@Override
					public void run() {
						listener.onSent(message, code == 0 ? null : code == REJECTED_BY_BLACKLIST
								? ErrorCode.REJECTED_BY_BLACKLIST : code < 0 ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.SERVER_REFUSED);
					}
				});
			}
		});
		return message;
	}

	/** Deletes the conversation's messages; the conversation stays in the list. */
	public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
		List<Message> cleared = getMessages(type, targetId);
		messages.removeAll(cleared);
		if (!cleared.isEmpty()) {
			messages.add(new Message(nextId(), type, targetId, null, null, Message.SentStatus.SENT, cleared
					.get(cleared.size() - 1).getSentTime(), true));
		}
		save();
		return true;
	}

	public synchronized void markRead(Conversation.ConversationType type, String targetId) {
		for (Message message : messages) {
			if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
				message.setRead(true);
			}
		}
		save();
	}

	/** Removes the conversation and its messages from the list. */
	public synchronized void removeConversation(Conversation.ConversationType type, String targetId) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).getConversationType() == type && messages.get(i).getTargetId().equals(targetId)) {
				messages.remove(i);
			}
		}
		save();
	}

	/** Keeps the daily quiet time: from start ("HH:mm:ss") for spanMinutes. */
	public void setNotificationQuietHours(String start, int spanMinutes) {
		// The quiet time is kept only in this user's preferences on the device, with no callback.
		// The SDK's call takes an OperationCallback and applies the setting through its server.
		store.edit().putString("quiet_start", start).putInt("quiet_span", spanMinutes).apply();
	}

	/** Whether the quiet time covers that moment. */
	public boolean isQuiet(long time) {
		String start = store == null ? null : store.getString("quiet_start", null);
		if (start == null) {
			return false;
		}
		String[] parts = start.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		int from = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		return ((now - from + 1440) % 1440) < store.getInt("quiet_span", 0);
	}

	/** Adds to, removes from or asks about this user's blacklist: action is add, remove or status. */
	public void blacklist(final String action, final String targetId, final ResultCallback<Object> callback) {
		// This one method does what the SDK splits into addToBlacklist, removeFromBlacklist and
		// getBlacklistStatus: the action string becomes part of the path. Every success, even an
		// add or a remove, reports a BlacklistStatus read from the answer's data.
		worker.execute(new Runnable() {

			@Override
			public void run() {
				final JSONObject answer = post("im/blacklist/" + action, "token", token, "userId", targetId);
				main(new Runnable() {

					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						int code = answer.optInt("code", -1);
						if (code == 0) {
							callback.onSuccess(answer.optBoolean("data") ? BlacklistStatus.IN_BLACK_LIST
									: BlacklistStatus.NOT_IN_BLACK_LIST);
						} else {
							callback.onError(code < 0 ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.SERVER_REFUSED);
						}
					}
				});
			}
		});
	}

	/** Runs the task on the main thread each time the messages change, until removed. */
	public void addObserver(Runnable observer) {
		observers.add(observer);
	}

	public void removeObserver(Runnable observer) {
		observers.remove(observer);
	}

	private void receive() {
		JSONArray received = post("im/receive", "token", token).optJSONArray("data");
		if (received == null || received.length() == 0) {
			return;
		}
		final List<Message> arrived = new ArrayList<Message>();
		synchronized (this) {
			for (int i = 0; i < received.length(); i++) {
				JSONObject item = received.optJSONObject(i);
				String sender = item.optString("senderId");
				MessageContent content = "image".equals(item.optString("kind")) ? ImageMessage.remote(Uri.parse(item
						.optString("content"))) : new TextMessage(item.optString("content"));
				// Every received message is filed under a PRIVATE conversation whose target is its
				// sender; the SDK keeps the conversation type the message was sent in.
				Message message = new Message(nextId(), Conversation.ConversationType.PRIVATE, sender, sender, content,
						Message.SentStatus.RECEIVED, item.optLong("time"), false);
				messages.add(message);
				arrived.add(message);
			}
		}
		save();
		main(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < arrived.size(); i++) {
					if (receiveListener != null) {
						receiveListener.onReceived(arrived.get(i), arrived.size() - 1 - i);
					}
				}
			}
		});
	}

	private int nextId() {
		int id = store.getInt("last_id", 0) + 1;
		store.edit().putInt("last_id", id).apply();
		return id;
	}

	private synchronized void load() {
		messages.clear();
		try {
			JSONArray saved = new JSONArray(store.getString("messages", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject item = saved.getJSONObject(i);
				String kind = item.optString("kind");
				MessageContent content = null;
				if (kind.equals("text")) {
					content = new TextMessage(item.getString("content"));
				} else if (kind.equals("image")) {
					ImageMessage image = ImageMessage.obtain(uri(item.optString("local")), uri(item.optString("local")));
					image.setRemoteUri(uri(item.optString("remote")));
					content = image;
				}
				messages.add(new Message(item.getInt("id"), Conversation.ConversationType.valueOf(item.getString("type")),
						item.getString("targetId"), item.optString("senderId", null), content,
						Message.SentStatus.valueOf(item.getString("status")), item.getLong("time"), item.getBoolean("read")));
			}
		} catch (JSONException e) {
			Log.e(TAG, "stored messages unreadable", e);
		}
	}

	private void save() {
		JSONArray saved = new JSONArray();
		synchronized (this) {
			try {
				for (Message message : messages) {
					JSONObject item = new JSONObject().put("id", message.getMessageId())
							.put("type", message.getConversationType().name()).put("targetId", message.getTargetId())
							.put("senderId", message.getSenderUserId()).put("status", message.getSentStatus().name())
							.put("time", message.getSentTime()).put("read", message.isRead());
					if (message.getContent() instanceof TextMessage) {
						item.put("kind", "text").put("content", ((TextMessage) message.getContent()).getContent());
					} else if (message.getContent() instanceof ImageMessage) {
						ImageMessage image = (ImageMessage) message.getContent();
						item.put("kind", "image").put("local", image.getLocalUri()).put("remote", image.getRemoteUri());
					}
					saved.put(item);
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		store.edit().putString("messages", saved.toString()).apply();
		changed();
	}

	/** Tells the observers that what they show may have changed. */
	public void changed() {
		main(new Runnable() {

			@Override
			public void run() {
				for (Runnable observer : observers) {
					observer.run();
				}
			}
		});
	}

	private static Uri uri(String text) {
		return text == null || text.isEmpty() ? null : Uri.parse(text);
	}

	private String read(Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return Base64.encodeToString(readAll(in).toByteArray(), Base64.NO_WRAP);
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "image unreadable: " + uri, e);
			return "";
		}
	}

	private static ByteArrayOutputStream readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes;
	}

	/** Posts a form to the server; answers its envelope, or code -1 when it can't be reached. */
	private JSONObject post(String path, String... params) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new JSONObject(readAll(in).toString("UTF-8"));
			}
		} catch (IOException | JSONException e) {
			Log.e(TAG, path + " failed", e);
			try {
				return new JSONObject().put("code", -1);
			} catch (JSONException impossible) {
				throw new IllegalStateException(impossible);
			}
		}
	}

	private static void main(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
