/*
 * Exercises chat and notifications end to end under Robolectric, against the ClubServer
 * replacement started for each test with 13800000003 as a VIP member. AppRun.member makes each
 * registered member the app's current user, so the device's user is whoever was registered last.
 * Other members act from their own sessions through AppRun.post: token logs in and fetches a chat
 * token, while send and receive push and pull messages on the server's im endpoints. Connecting is
 * asynchronous and is awaited through waitFor. After each test the chat client is disconnected
 * before the server stops.
 */
package com.teltalio.club.chat;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.returnResult;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kyleduo.switchbutton.SwitchButton;
import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.chat.activity.ConversationActivity;
import com.teltalio.club.chat.activity.ConversationListSettingActivity;
import com.teltalio.club.chat.activity.ConversationSettingActivity;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.activity.UserDetailActivity;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.wiki.activity.AnswerDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Chat and notifications: connecting, the chat list and its settings, a private chat and its
 * contact's settings, and the notifications tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Reassigned in a test that stops and restarts the server, so stopServer always stops the
	 * latest instance.
	 */
	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppRun.startServer("vip:13800000003");
	}

	@After
	public void stopServer() {
		// The client instance can be absent when a test never connected.
		if (RongIMClient.getInstance() != null) {
			RongIMClient.getInstance().disconnect();
		}
		server.stop();
	}

	/** The chat token of a member, asked for from a device of its own. */
	private static String token(String phone) throws Exception {
		// Logs in from a new cookie-less session, leaving the app's own session untouched. Element
		// 0 of the result is that session's cookie.
		String cookie = AppRun.post("user/login", null, "phone=" + phone + "&pwd=secret1")[0];
		// Element 1 is the answer's data, here the member's chat token.
		return AppRun.post("chat/rong/token", cookie, "")[1];
	}

	private static void send(String token, User to, String text) throws Exception {
		// Posted with no session: the token alone identifies the sender, and targetId the
		// receiver.
		AppRun.post("im/send", null, "kind=text&token=" + token + "&targetId=" + to.getId() + "&content=" + text);
	}

	private static void connect() {
		// Connection completes in the background; it counts as ready once RongIM has a client.
		ClubApplication.getInstance().startUserServices();
		waitFor(() -> RongIM.getInstance().getRongIMClient() != null);
	}

	/**
	 * Counts the notifications currently posted, as seen by the shadow of the system
	 * NotificationManager.
	 */
	private static int notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size();
	}

	@Test
	public void aTokenTheServerNoLongerKnowsIsRefreshedAndTheSessionSetUp() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		// Stores, under Ann's id, a token the server never issued, so connecting has to notice the
		// refusal and fetch a new token.
		ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).edit()
				.putString("IM_USERID", ann.getId().toString()).putString("IM_TOKEN", "forgotten").commit();

		connect();
		// Two input extensions for private chats show that the session was set up after the
		// refresh.
		assertEquals(2, RongIM.getInstance().getInputExtensionProviders(Conversation.ConversationType.PRIVATE).length);
		// The refreshed token must have replaced the stored one.
		String kept = ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).getString("IM_TOKEN", null);
		assertFalse("forgotten".equals(kept));
	}

	@Test
	public void chatTabRetryConnectsAndItsSpinnerEndsWhenTheTokenIsRefused() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		AppRun.member(server, "13800000002", "Bob");
		// Bob, registered last, is the current user. Ann sends him a message before the app has
		// connected.
		send(token("13800000001"), ClubApplication.getInstance().getCurrentUser(), "hi");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_main_tab_message);
		// The message tab is the third fragment of the main screen.
		Fragment message = main.getSupportFragmentManager().getFragments().get(2);
		// Child fragments appear only after the tab has been shown, and the list can be null until
		// then.
		waitFor(() -> message.getChildFragmentManager().getFragments() != null && !message.getChildFragmentManager().getFragments().isEmpty());
		View chat = message.getChildFragmentManager().getFragments().get(0).getView();
		// Waits until the chat view either offers retry or has connected. Either way, the
		// disconnect below forces the next retry to connect again.
		waitFor(() -> chat.findViewById(R.id.view_retry).getVisibility() == View.VISIBLE
				|| RongIM.getInstance().getRongIMClient() != null);
		RongIMClient.getInstance().disconnect();

		// With the server down, retry cannot connect. The wait shows that its progress dialog
		// still closes on failure.
		server.stop();
		click(chat.findViewById(R.id.tv_retry_button));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The new server has no members, so both members are registered again under new ids. Bob
		// is current once more and is sent a fresh message.
		server = AppRun.startServer();
		AppRun.member(server, "13800000001", "Ann");
		User bob = AppRun.member(server, "13800000002", "Bob");
		send(token("13800000001"), bob, "hello Bob");

		// With the server back, retry connects and the retry view goes away.
		click(chat.findViewById(R.id.tv_retry_button));
		waitFor(() -> chat.findViewById(R.id.view_retry).getVisibility() == View.GONE);
		ListView conversations = findList((ViewGroup) chat.findViewById(R.id.fl_chat_container));
		// Exactly one conversation, the one with Ann.
		waitFor(() -> conversations.getAdapter().getCount() == 1);
		shadowOf(conversations).populateItems();
		// The row is a single TextView whose text must carry the unread count as (1) and the last
		// message.
		String row = ((TextView) conversations.getChildAt(0)).getText().toString();
		assertTrue(row, row.contains("(1)") && row.contains("hello Bob"));
		// Opening the row starts an activity through a rong: URI whose targetId is the other
		// party, Ann.
		shadowOf(conversations).performItemClick(0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("rong", open.getData().getScheme());
		assertEquals(ann.getId().toString(), open.getData().getQueryParameter("targetId"));
	}

	private static View row(ListView list, int index) {
		// Lays out the list's children, so getChildAt returns a bound row; index counts the list's
		// child views.
		shadowOf(list).populateItems();
		return list.getChildAt(index);
	}

	/**
	 * Depth-first search for the first ListView under group, or null if there is none.
	 */
	private static ListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			} else if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
				return findList((ViewGroup) child);
			}
		}
		return null;
	}

	private static <T extends View> T find(View root, Class<T> type, String text) {
		// Root first, then children in order: returns the first view of that type whose text
		// contains text, or any such view when text is null. With a text, type has to be TextView
		// or a subclass for the cast to hold.
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().contains(text))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String receive(String token) throws Exception {
		// Pulls the messages held for the token's owner; the server's answer data is returned as
		// text.
		return AppRun.post("im/receive", null, "token=" + token)[1];
	}

	@Test
	public void privateChatSendsTextAndPicturesAndOnlyAFollowedSenderNotifies() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		AppRun.member(server, "13800000003", "Cid");
		AppRun.member(server, "13800000002", "Bob");
		// Bob opens Ann's profile and follows her. The follow is recorded locally once its request
		// returns.
		UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("user", ann)).setup().get();
		click(profile, R.id.tv_user_op_follow);
		waitFor(() -> ClubApplication.getInstance().findFollowHistory(ann) != null);
		connect();

		click(profile, R.id.fl_user_op_chat);
		// The chat button only starts the conversation activity, so its intent is taken and built
		// here.
		Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, chatIntent).setup().get();
		View screen = chat.findViewById(R.id.fl_rong_container);
		// The input box appears once the conversation view has loaded.
		waitFor(() -> find(screen, android.widget.EditText.class, null) != null);
		find(screen, android.widget.EditText.class, null).setText("hi Ann");
		click(find(screen, android.widget.Button.class, "Send"));
		String annToken = token("13800000001");
		// Ann's inbox on the server must get Bob's text. receive's checked exception is rethrown
		// as an AssertionError because a BooleanSupplier cannot throw.
		waitFor(() -> { try { return receive(annToken).contains("hi Ann"); } catch (Exception e) { throw new AssertionError(e); } });

		// The picture entry of the chat input is found by its label and opens the photo picker.
		click(find(screen, TextView.class, "\u76f8\u518c"));
		PhotoPickerActivity picker = follow(PhotoPickerActivity.class);
		// A 300 by 200 picture, answered with no result intent.
		AppRun.takePicture(picker, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), null);
		// The picker's result goes back to the chat, which must then send an image message to Ann.
		returnResult(chat, picker);
		waitFor(() -> { try { return receive(annToken).contains("\"kind\":\"image\""); } catch (Exception e) { throw new AssertionError(e); } });

		// Cid, whom Bob does not follow, messages Bob. Two settles give the app a second, and no
		// notification may appear.
		send(token("13800000003"), ClubApplication.getInstance().getCurrentUser(), "from a stranger");
		AppRun.settle();
		AppRun.settle();
		assertEquals(0, notifications());
		// Ann, whom Bob follows, messages him. That must produce exactly one notification and show
		// the text in the open chat.
		send(annToken, ClubApplication.getInstance().getCurrentUser(), "from Ann");
		waitFor(() -> notifications() == 1);
		waitFor(() -> find(screen, TextView.class, "from Ann") != null);

		// The text's parent is the message row. Clicking its first child must open Ann's profile,
		// with her id as userId.
		View row = (View) find(screen, TextView.class, "from Ann").getParent();
		click(((ViewGroup) row).getChildAt(0));
		assertEquals(ann.getId().toString(), follow(UserDetailActivity.class).getIntent().getStringExtra("userId"));
	}

	/** Logs the app in as a member, from a fresh session, and connects its chat. */
	private static User logIn(String phone) {
		// Chat logout and clearSession come first, so the login below opens a new server session
		// instead of reusing the previous member's.
		com.teltalio.club.chat.service.ChatService.logout();
		ApiClient.clearSession();
		User user = ApiClient.fromJson(AppRun.call("http://www.server.example/user/login",
				ApiClient.newParams().put("phone", phone).put("pwd", "secret1")).getData(), User.class);
		ClubApplication.getInstance().setCurrentUser(user);
		connect();
		return user;
	}

	@Test
	public void contactSettingsBlacklistReportAndClearTheHistory() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		User bob = AppRun.member(server, "13800000002", "Bob");
		connect();
		// Ann messages Bob, the current user, so a conversation with her exists.
		send(token("13800000001"), bob, "hello");
		waitFor(() -> RongIMClient.getInstance().getConversationList().size() == 1);
		Intent settings = new Intent().putExtra("targetId", ann.getId().toString());
		ConversationSettingActivity screen = Robolectric.buildActivity(ConversationSettingActivity.class, settings).setup().get();
		SwitchButton blacklist = (SwitchButton) screen.findViewById(R.id.switch_chat_setting_blacklist);
		// Gives the screen time to load the blacklist state before asserting that it is off.
		AppRun.settle();
		assertFalse(blacklist.isChecked());
		// Turning the switch on blacklists Ann; settle lets that request finish.
		blacklist.setChecked(true);
		AppRun.settle();
		assertTrue(Robolectric.buildActivity(ConversationSettingActivity.class, settings).setup().get() != null);
		ConversationSettingActivity again = Robolectric.buildActivity(ConversationSettingActivity.class, settings).setup().get();
		// A fresh settings screen must read the blacklist state back as on.
		waitFor(() -> ((SwitchButton) again.findViewById(R.id.switch_chat_setting_blacklist)).isChecked());

		click(screen, R.id.tv_chat_setting_report);
		// Picks the first reason in the report dialog's list.
		click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(0));
		waitFor(() -> screen.getString(R.string.report_submit_success).equals(ShadowToast.getTextOfLatestToast()));
		// Deleting the history clears the local messages with Ann at once, with no wait needed.
		click(screen, R.id.tv_chat_setting_delete);
		assertTrue(RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, ann.getId().toString()).isEmpty());

		// Ann now logs in on this device and messages Bob. The send must be refused, shown as a
		// toast with the given text.
		logIn("13800000001");
		RongIM.getInstance().send(Conversation.ConversationType.PRIVATE, bob.getId().toString(), new io.rong.message.TextMessage("still there?"), null);
		waitFor(() -> "\u4f60\u5728\u5bf9\u65b9\u7684\u9ed1\u540d\u5355\u4e2d".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chatListSettingsMuteMarkReadAndRemove() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		AppRun.member(server, "13800000003", "Cid");
		User bob = AppRun.member(server, "13800000002", "Bob");
		UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("user", ann)).setup().get();
		click(profile, R.id.tv_user_op_follow);
		waitFor(() -> ClubApplication.getInstance().findFollowHistory(ann) != null);
		connect();
		// Ann and Cid each message Bob, giving two conversations, only Ann's from a followed
		// member.
		send(token("13800000001"), bob, "from Ann");
		send(token("13800000003"), bob, "from Cid");
		waitFor(() -> RongIMClient.getInstance().getConversationList().size() == 2);

		ConversationListSettingActivity settings = Robolectric.buildActivity(ConversationListSettingActivity.class).setup().get();
		((SwitchButton) settings.findViewById(R.id.switch_conversation_setting_mute)).setChecked(true);
		assertTrue(RongIMClient.getInstance().isQuiet(System.currentTimeMillis()));
		click(settings, R.id.tv_conversation_setting_markreaded);
		for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
			assertEquals(0, conversation.getUnreadMessageCount());
		}
		// Removing unfollowed conversations must leave only the one with Ann, the single followed
		// member; remove all then empties the list.
		click(Robolectric.buildActivity(ConversationListSettingActivity.class).setup().get(), R.id.tv_conversation_setting_remove_unfollow);
		List<Conversation> left = RongIMClient.getInstance().getConversationList();
		assertEquals(1, left.size());
		assertEquals(ann.getId().toString(), left.get(0).getTargetId());
		click(Robolectric.buildActivity(ConversationListSettingActivity.class).setup().get(), R.id.tv_conversation_setting_remove_all);
		assertTrue(RongIMClient.getInstance().getConversationList().isEmpty());
	}

	@Test
	public void notificationsListWhatHappenedToOnesContentAndOpenIt() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		// Ann, current after registering, posts a photo and asks a question for others to act on.
		Photo photo = ApiClient.fromJson(AppRun.call("http://www.driverhub.example/photo/new",
				ApiClient.newParams().put("pic", "http://127.0.0.1:8080/static/placeholder.png")).getData(), Photo.class);
		// The question's answer is parsed as a Photo only to read its id.
		Photo asked = ApiClient.fromJson(AppRun.call("http://www.motorforum.example/wiki/question/new",
				ApiClient.newParams().put("question", "Which oil?")).getData(), Photo.class);
		long question = asked.getId();
		// Cid, now current, follows Ann.
		AppRun.member(server, "13800000003", "Cid");
		AppRun.call("http://www.server.example/user/follow/" + ann.getId(), null);
		// Bob, now current, likes and comments on the photo, answers the question and follows Ann.
		// With Cid's follow, that makes five events about Ann's content.
		AppRun.member(server, "13800000002", "Bob");
		AppRun.call("http://www.photoshare.example/photo/like/" + photo.getId(), null);
		AppRun.call("https://www.photoapp.example/photo/comment/" + photo.getId(), ApiClient.newParams().put("message", "nice"));
		AppRun.call("http://www.motorforum.example/wiki/answer/new/" + question, ApiClient.newParams().put("answer", "Synthetic"));
		AppRun.call("http://www.server.example/user/follow/" + ann.getId(), null);
		// Ann logs in again so the notifications tab lists her events.
		logIn("13800000001");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_main_tab_message);
		Fragment message = main.getSupportFragmentManager().getFragments().get(2);
		// Waits for both child fragments of the message tab; the second holds the notification
		// list.
		waitFor(() -> message.getChildFragmentManager().getFragments() != null && message.getChildFragmentManager().getFragments().size() == 2);
		ListView list = ((PullToRefreshListView) message.getChildFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.ptr_notification_list)).getRefreshableView();
		// The adapter count must be the five events made above plus two.
		waitFor(() -> list.getAdapter().getCount() == 5 + 2);

		// Each kind of row opens its own screen: a follow opens a profile, an answer opens the
		// answer, a like opens the photo it names, and a row's avatar opens its user.
		click(row(list, 1));
		follow(UserDetailActivity.class);
		click(row(list, 2));
		follow(AnswerDetailActivity.class);
		click(row(list, 4));
		assertEquals(photo.getId(), ((Photo) follow(PhotoDetailActivity.class).getIntent().getSerializableExtra("photo")).getId());
		click(row(list, 3).findViewById(R.id.iv_user_headpic));
		follow(UserDetailActivity.class);
		View vip = row(list, 5);
		// Row 5 must show the VIP badge, as the server treats 13800000003 (Cid) as VIP.
		assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_user_vip).getVisibility());
		// Rebinding that same view for position 1 must hide the badge again, so a recycled row
		// does not keep it.
		assertEquals(View.GONE, list.getAdapter().getView(1, vip, list).findViewById(R.id.iv_user_vip).getVisibility());
	}
}
