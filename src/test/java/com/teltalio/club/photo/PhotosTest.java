/*
 * Robolectric tests for the photo screens against a ClubServer started before each test with a
 * "vip:" entry naming the first member's phone. Each test sets up its data through server calls
 * made as the current member, since AppRun.member switches the current member. It then drives
 * MainActivity's discovery cards and following feed, or the detail, filter, tag and publish
 * screens, by sending touches, clicks and dialog taps. Results are confirmed through the photo
 * detail endpoint, the LikeHistory rows kept on the device, toasts and the server log. The feed
 * adapter holds two rows besides the photos, and the first photo is at position 1. Two tests stop
 * the server to check that failed requests undo the change shown on screen.
 */
package com.teltalio.club.photo;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.returnResult;
import static com.teltalio.club.AppRun.type;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.DbUtils;
import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.activity.PhotoFilterActivity;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.photo.activity.PhotoPublishActivity;
import com.teltalio.club.photo.activity.TagActivity;
import com.teltalio.club.photo.entity.LikeHistory;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoComment;
import com.teltalio.club.photo.view.PhotoCardView;
import com.teltalio.club.photo.view.PhotoDetailView;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Photos: the discovery cards and their filter, the following feed, likes, comments, the detail
 * pages, deleting, reporting, sharing and publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	private static final String PIC = "http://127.0.0.1:8080/static/placeholder.png";

	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		// The vip icon and vip filter checks below expect the first member's photos to count as
		// vip under this setting.
		server = AppRun.startServer("vip:13800000001");
		// Frames come only as the clock moves on, so endless animations (the tags' pulses, a
		// spinner) can't keep the main thread busy at one moment.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Publishes a photo as the current member, with an optional message, and returns the stored
	 * Photo that the server sends back.
	 */
	private static Photo publish(String message) {
		ApiClient.RequestParams params = ApiClient.newParams().put("pic", PIC);
		if (message != null) {
			params.put("message", message);
		}
		return ApiClient.fromJson(AppRun.call("http://www.driverhub.example/photo/new", params).getData(), Photo.class);
	}

	private static Photo detail(long id) {
		return ApiClient.fromJson(AppRun.call("https://www.photoapp.example/photo/detail/" + id, null).getData(), Photo.class);
	}

	private static void comment(long photoId, String message) {
		AppRun.call("https://www.photoapp.example/photo/comment/" + photoId, ApiClient.newParams().put("message", message));
	}

	private static List<Fragment> clubTabs(MainActivity main) {
		// The first main tab's child fragments: index 0 is the discovery page and index 1 is the
		// following feed.
		return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
	}

	private static FrameLayout cards(MainActivity main) {
		return (FrameLayout) clubTabs(main).get(0).getView().findViewById(R.id.fl_discovery_container);
	}

	private static View retry(MainActivity main) {
		return clubTabs(main).get(0).getView().findViewById(R.id.view_retry);
	}

	/** How many pickers of choices (share platforms, report reasons) these screens have shown. */
	private static long pickers(Activity... screens) {
		// Counts shown dialogs that contain the item container, keeping only those whose base
		// context is one of the given activities. This lets a test tell a picker opened on one
		// screen from a duplicate opened on another.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ll_dialog_items_container) != null
				&& Arrays.asList(screens).contains(((ContextWrapper) d.getContext()).getBaseContext())).count();
	}

	/** Flings the top card sideways, as a finger would, and lets its throw end. */
	private static void fling(PhotoCardView card, float dx) {
		// All three events share one down time. The move goes halfway and the up event goes the
		// full dx, so the card registers a sideways drag.
		long now = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
		// Runs the main looper 600 ms ahead so the card's throw animation ends and its like or
		// skip step is triggered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The photo's detail screen, once its page is laid out. */
	private static PhotoDetailActivity openDetail(Photo photo) {
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, new Intent().putExtra("photo", photo)).setup().get();
		// The detail page is filled in after setup, so the test waits until its like count view
		// exists.
		waitFor(() -> detail.findViewById(R.id.tv_op_likenum) != null);
		return detail;
	}

	private static ListView feed(MainActivity main) {
		// Tapping the right title tab shows the following feed, the second child of the club tab.
		tap(main.findViewById(R.id.tv_titlebar_tab_right));
		PullToRefreshListView list = (PullToRefreshListView) clubTabs(main).get(1).getView().findViewById(R.id.ptr_following_photo_list);
		return list.getRefreshableView();
	}

	private static void tap(View view) {
		view.performClick();
	}

	private static View row(ListView list, int position) {
		// Passing a null convertView builds a new row for the position, without relying on the
		// list having been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void discoveryCardsLikeOnASwipeRightAndSkipOnASwipeLeft() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo first = publish(null);
		Photo second = publish(null);
		User bob = AppRun.member(server, "13800000002", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout cards = cards(main);
		// Two photos give two cards. The later child is drawn on top, so index 1 is the top card.
		waitFor(() -> cards.getChildCount() == 2);

		PhotoCardView top = (PhotoCardView) cards.getChildAt(1);
		// The photo published last is on top.
		assertEquals(second.getId(), top.getPhoto().getId());
		// A fling to the right likes the photo: the server's like count becomes 1 and a
		// LikeHistory row is stored for the viewer.
		fling(top, 400);
		waitFor(() -> detail(second.getId()).getLikeNum() == 1);
		waitFor(() -> likeKept(bob, second));
		AppRun.settle();
		// A fling to the left skips the last card, so the first photo gets no like on the server
		// and none stored on the device.
		fling((PhotoCardView) cards.getChildAt(cards.getChildCount() - 1), -400);
		// The last card gone: the retry view, then the cards dealt again from the first page above it.
		View retry = retry(main);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(0, detail(first.getId()).getLikeNum());
		assertFalse(likeKept(bob, first));
		waitFor(() -> cards.getChildCount() == 2);
		// The cards container must sit after the retry view in their shared parent, so the new
		// cards are drawn over it.
		assertTrue(((ViewGroup) cards.getParent()).indexOfChild(cards) > ((ViewGroup) cards.getParent()).indexOfChild(retry));
	}

	private static boolean likeKept(User user, Photo photo) {
		try {
			// Like history is kept in a database named after the member's id, so each member has a
			// separate record.
			return DbUtils.create(ClubApplication.getInstance(), user.getId().toString()).findById(LikeHistory.class, photo.getId()) != null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void discoveryWithNoPhotoSaysSo() throws Exception {
		AppRun.member(server, "13800000002", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no photo published, discovery shows the photo-not-found toast.
		waitFor(() -> main.getString(R.string.photo_filter_photo_notfound).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void doubleTapOnACardSendsAComment() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo photo = publish(null);
		AppRun.member(server, "13800000002", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout cards = cards(main);
		waitFor(() -> cards.getChildCount() == 1);
		// The retry view stays hidden while there is a card to show.
		assertEquals(View.GONE, retry(main).getVisibility());
		PhotoCardView card = (PhotoCardView) cards.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Two taps 80 ms apart at the same point count as a double tap, which opens the comment
		// input popup.
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now + 80, now + 80, MotionEvent.ACTION_DOWN, 100, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now + 80, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));

		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) popup.findViewById(R.id.et_input_comment)).setText("Great wheels");
		tap(popup.findViewById(R.id.tv_input_comment_publish));
		waitFor(() -> detail(photo.getId()).getCommentNum() == 1);
		assertEquals("Great wheels", detail(photo.getId()).getCommentList().get(0).getMessage());
	}

	@Test
	public void filterKeepsAChangedChoiceAndTheCardsFollowIt() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo anns = publish(null);
		User dee = AppRun.member(server, "13800000004", "Dee");
		// This call sets the current member's sex to 1. The photo published next is therefore the
		// only one that matches the female filter.
		AppRun.call("http://www.server.example/user/modifydetail", ApiClient.newParams().put("sex", "1"));
		Photo hers = publish(null);
		AppRun.member(server, "13800000002", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout cards = cards(main);
		waitFor(() -> cards.getChildCount() == 2);
		View filterIcon = main.findViewById(R.id.iv_titlebar_right);
		waitFor(() -> filterIcon.getWidth() > 0);
		// The filter icon's right edge equals its parent's width, so it sits flush with the right
		// end of the title bar.
		assertEquals(((View) filterIcon.getParent()).getWidth(), filterIcon.getRight());

		tap(filterIcon);
		PhotoFilterActivity unchanged = follow(PhotoFilterActivity.class);
		tap(unchanged.findViewById(R.id.tv_titlebar_right));
		// Saving the filter without changing anything gives RESULT_CANCELED, so the cards are not
		// reloaded.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

		tap(main.findViewById(R.id.iv_titlebar_right));
		PhotoFilterActivity filter = follow(PhotoFilterActivity.class);
		click(filter, R.id.tv_photo_filter_sex_female);
		tap(filter.findViewById(R.id.tv_titlebar_right));
		returnResult(main, filter);
		// After the female choice, only the photo published after the sex change is dealt.
		waitFor(() -> cards.getChildCount() == 1 && ((PhotoCardView) cards.getChildAt(0)).getPhoto().getId().equals(hers.getId()));
		// Checks that the second member was given a positive id.
		assertEquals(1, dee.getId() > 0 ? 1 : 0);

		tap(main.findViewById(R.id.iv_titlebar_right));
		PhotoFilterActivity vip = follow(PhotoFilterActivity.class);
		click(vip, R.id.tv_photo_filter_sex_unlimited);
		((SwitchButton) vip.findViewById(R.id.switch_photo_filter_vip)).setChecked(true);
		tap(vip.findViewById(R.id.tv_titlebar_right));
		returnResult(main, vip);
		waitFor(() -> cards.getChildCount() == 1 && ((PhotoCardView) cards.getChildAt(0)).getPhoto().getId().equals(anns.getId()));
	}

	@Test
	public void followingFeedShowsFollowedAndOwnPhotosNewestFirstWithTheirFirstComments() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		Photo anns = publish("Sunday drive");
		// Four comments on one photo, more than a feed row shows, so the row offers its more link.
		for (int i = 0; i < 4; i++) {
			comment(anns.getId(), "comment " + i);
		}
		AppRun.member(server, "13800000003", "Cid");
		// This photo's poster is not followed by the viewer, so it must not appear in the feed.
		publish("not followed");
		AppRun.member(server, "13800000002", "Bob");
		AppRun.call("http://www.server.example/user/follow/" + ann.getId(), null);
		Photo own = publish(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = feed(main);
		// Two photos plus the two extra rows give a count of at least 4.
		waitFor(() -> feed.getAdapter().getCount() >= 2 + 2);

		View newest = row(feed, 1);
		View older = row(feed, 2);
		// Newest first: the viewer's own photo at position 1, ahead of the followed member's photo
		// at position 2.
		assertEquals(own.getId(), ((Photo) feed.getAdapter().getItem(1)).getId());
		assertEquals(anns.getId(), ((Photo) feed.getAdapter().getItem(2)).getId());
		// The more link appears only on the row whose photo has four comments.
		assertEquals(View.GONE, newest.findViewById(R.id.tv_photofriend_more).getVisibility());
		assertEquals(View.VISIBLE, older.findViewById(R.id.tv_photofriend_more).getVisibility());
		assertEquals(View.VISIBLE, older.findViewById(R.id.ll_photofriend_comment2).getVisibility());
		assertEquals("Sunday drive", ((TextView) older.findViewById(R.id.tv_photo_message)).getText().toString());
		assertEquals(View.GONE, newest.findViewById(R.id.iv_user_vip).getVisibility());
		assertEquals(View.VISIBLE, older.findViewById(R.id.iv_user_vip).getVisibility());
		tap(older.findViewById(R.id.tv_photofriend_more));
		assertEquals(anns.getId(), ((Photo) follow(PhotoDetailActivity.class).getIntent().getSerializableExtra("photo")).getId());
		// Passing the older row in as convertView for the own-photo row checks that the message
		// and vip icon are hidden again, not left over from the old row.
		View recycled = feed.getAdapter().getView(1, older, feed);
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_photo_message).getVisibility());
		assertEquals(View.GONE, recycled.findViewById(R.id.iv_user_vip).getVisibility());
	}

	@Test
	public void feedRowCommentsRepliesAndDeletesOwnComment() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		Photo photo = publish(null);
		comment(photo.getId(), "first");
		AppRun.member(server, "13800000002", "Bob");
		AppRun.call("http://www.server.example/user/follow/" + ann.getId(), null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = feed(main);
		waitFor(() -> feed.getAdapter().getCount() >= 3);
		View row = row(feed, 1);

		// Tapping another member's comment opens the reply input in the row.
		tap(row.findViewById(R.id.ll_photofriend_comment0));
		typeInRow(row, "Agreed");
		tap(row.findViewById(R.id.tv_input_comment_publish));
		waitFor(() -> detail(photo.getId()).getCommentNum() == 2);
		Photo stored = detail(photo.getId());
		// The reply is listed first, and it points back to the comment it answers.
		assertEquals("first", stored.getCommentList().get(0).getComment().getMessage());

		View updated = feed.getAdapter().getView(1, row, feed);
		// After rebinding, the first comment is the viewer's own reply. Tapping it opens an item
		// dialog whose first entry deletes it.
		tap(updated.findViewById(R.id.ll_photofriend_comment0));
		View delete = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(0);
		tap(delete);
		waitFor(() -> detail(photo.getId()).getCommentNum() == 1);
	}

	private static void typeInRow(View row, String text) {
		((TextView) row.findViewById(R.id.et_input_comment)).setText(text);
	}

	@Test
	public void likeAndUnlikeMoveTheCountAndAFailureUndoesIt() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo photo = publish(null);
		User bob = AppRun.member(server, "13800000002", "Bob");
		PhotoDetailActivity detail = openDetail(photo);
		TextView count = (TextView) detail.findViewById(R.id.tv_op_likenum);
		AppRun.settle();

		// The count changes on the screen before the request completes, and the stored like
		// follows once the request succeeds.
		click(detail, R.id.ll_op_like_container);
		assertEquals("1", count.getText().toString());
		waitFor(() -> likeKept(bob, photo));
		assertEquals(1, detail(photo.getId()).getLikeNum());
		click(detail, R.id.ll_op_like_container);
		assertEquals("0", count.getText().toString());
		waitFor(() -> !likeKept(bob, photo));
		assertEquals(0, detail(photo.getId()).getLikeNum());

		server.stop();
		click(detail, R.id.ll_op_like_container);
		// With the server down, the count rises to 1 at once and falls back to 0 when the request
		// fails.
		assertEquals("1", count.getText().toString());
		waitFor(() -> "0".equals(count.getText().toString()));
		// Restarted so that stopServer in the teardown has a live server to stop.
		server = AppRun.startServer();
	}

	@Test
	public void detailPagesThroughThePostersPhotosAndSendsComments() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo oldest = publish(null);
		Photo middle = publish(null);
		Photo newest = publish(null);
		comment(middle.getId(), "first");
		AppRun.member(server, "13800000002", "Bob");
		PhotoDetailActivity detail = openDetail(middle);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_photodetail);
		waitFor(() -> pager.getAdapter().getCount() == 3);

		// The pager lists all three of the poster's photos, and the opened middle one is at index
		// 1.
		assertEquals(1, pager.getCurrentItem());

		View page = null;
		// Finds the pager child showing the middle photo; the pager's children need not be in
		// adapter order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((PhotoDetailView) pager.getChildAt(i)).getPhoto().getId().equals(middle.getId())) {
				page = pager.getChildAt(i);
			}
		}
		((TextView) page.findViewById(R.id.et_input_comment)).setText("Nice colour");
		tap(page.findViewById(R.id.tv_input_comment_publish));
		List<PhotoComment> shown = ((PhotoDetailView) page).getPhoto().getCommentList();
		// The page's own comment list grows to 2 once the send succeeds, with the new comment
		// first.
		waitFor(() -> shown.size() == 2);
		assertEquals("Nice colour", shown.get(0).getMessage());
		assertEquals(2, detail(middle.getId()).getCommentNum());
		// The comment goes only to the photo on this page, not to its neighbours.
		assertEquals(0, detail(newest.getId()).getCommentNum() + detail(oldest.getId()).getCommentNum());
	}

	@Test
	public void ownerDeletesAPhotoAndItLeavesTheFeed() throws Exception {
		AppRun.member(server, "13800000002", "Bob");
		Photo photo = publish(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = feed(main);
		waitFor(() -> feed.getAdapter().getCount() >= 3);
		View row = row(feed, 1);

		tap(row.findViewById(R.id.ll_op_more_container));
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_op_delete));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		// Two extra rows plus one photo, minus the deleted photo: 2 + 1 - 1 = 2.
		waitFor(() -> feed.getAdapter().getCount() == 2 + 1 - 1);
		// The server answers code 2 for the deleted photo.
		assertEquals(2, AppRun.call("https://www.photoapp.example/photo/detail/" + photo.getId(), null).getCode());
	}

	@Test
	public void reportAndShareFromThePhotosMenu() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Photo photo = publish(null);
		AppRun.member(server, "13800000002", "Bob");
		// The home screen is paused behind the detail screen so that any pickers it opened would
		// be counted too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
		PhotoDetailActivity detail = openDetail(photo);

		click(detail, R.id.ll_op_more_container);
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_op_report));
		// The first report reason is chosen. The request carries the photo id, which the server
		// log records.
		tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(0));
		waitFor(() -> detail.getString(R.string.report_submit_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.data.log.toString().contains("photoId=" + photo.getId()));

		long pickersBefore = pickers(main, detail);
		click(detail, R.id.ll_op_more_container);
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_op_share));
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(0));
		waitFor(() -> "Shared on WEIXIN".equals(ShadowToast.getTextOfLatestToast()));
		AppRun.settle();
		// Sharing opens exactly one new picker across both screens.
		assertEquals(pickersBefore + 1, pickers(main, detail));
	}

	@Test
	public void publishTakesAPictureTagsItAndOpensTheRefreshedFeed() throws Exception {
		AppRun.member(server, "13800000002", "Bob");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView feed = feed(main);
		// An empty feed holds only its two extra rows.
		waitFor(() -> feed.getAdapter().getCount() == 2);
		tap(main.findViewById(R.id.tv_titlebar_tab_left));

		click(main, R.id.iv_main_publish);
		// The home screen is paused while the picker is in front. It is resumed later with the
		// intent sent by publishing.
		controller.pause();
		PhotoPickerActivity picker = follow(PhotoPickerActivity.class);
		AppRun.takePicture(picker, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), new Intent());
		TagActivity tag = follow(TagActivity.class);
		Intent help = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// If the tag screen also started another activity, that intent is removed from the queue,
		// so waitForStart returns the one sent by publishing.
		if (help != null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}

		View photoArea = tag.findViewById(R.id.view_photo_tag);
		waitFor(() -> photoArea.getWidth() > 0);
		long now = SystemClock.uptimeMillis();
		// The touch is a quarter of the way across the photo area, which is why the stored tag's
		// xratio is 25.
		photoArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, photoArea.getWidth() / 4f, photoArea.getWidth() / 2f, 0));
		View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) input.findViewById(R.id.et_input_tag)).setText("Wheel");
		tap(input.findViewById(R.id.tv_input_tag_add));

		tap(tag.findViewById(R.id.tv_titlebar_right));
		PhotoPublishActivity publish = follow(PhotoPublishActivity.class);
		type(publish, R.id.et_photo_publish_text, "My new wheels");
		click(publish, R.id.iv_share_wx);
		tap(publish.findViewById(R.id.tv_titlebar_right));
		Intent home = waitForStart();
		assertEquals("ACTION_LAUNCH_PHOTO_FOLLOWING", home.getAction());
		// The launch intent is delivered to the stopped home screen, which then refreshes the feed
		// and shows the new photo.
		controller.pause().stop().newIntent(home).restart().resume();
		// The two extra rows plus the new photo give a count of 3.
		waitFor(() -> feed.getAdapter().getCount() == 3);
		Photo published = (Photo) feed.getAdapter().getItem(1);
		assertEquals("My new wheels", published.getMessage());
		assertEquals("Wheel", published.getTagList().get(0).getMessage());
		assertEquals(25, published.getTagList().get(0).getXratio());
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Shared on "));
	}

	private static Intent waitForStart() {
		// A one-element array holds the intent because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
