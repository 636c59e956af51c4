/*
 * Robolectric tests for member profiles against a ClubServer started and stopped around each test.
 * AppRun.member creates a member and makes them current, so the last member created is the viewer
 * in each test. The tests drive UserDetailActivity, the login and password screens and the follow
 * lists through their views. They then confirm the outcome by calling the server directly with
 * AppRun.call. Two tests stop the server partway through to force failed requests, and restart it
 * so that stopServer still has a running server to stop.
 */
package com.teltalio.club.main.fragment;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.returnResult;
import static com.teltalio.club.AppRun.type;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.activity.LoginActivity;
import com.teltalio.club.user.activity.PasswordActivity;
import com.teltalio.club.user.activity.RegisterActivity;
import com.teltalio.club.user.activity.UserDetailActivity;
import com.teltalio.club.user.activity.UserListActivity;
import com.teltalio.club.user.activity.ValidPhoneActivity;
import com.teltalio.club.user.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * A member's password and profile, other members' profiles, follows and follow lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens a profile from a whole User passed in the "user" extra. The follow test also opens one
	 * from an id alone, passed in the "userId" extra.
	 */
	private static UserDetailActivity profile(User user) {
		Intent intent = new Intent().putExtra("user", user);
		return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void resetPasswordLetsOnlyTheNewOneIn() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		// Clearing both the current user and the API session logs the member out, so LoginActivity
		// starts with nobody signed in.
		ClubApplication.getInstance().setCurrentUser(null);
		ApiClient.clearSession();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		click(login, R.id.tv_forget);
		ValidPhoneActivity valid = follow(ValidPhoneActivity.class);
		// Phone verification counts as done once the server log shows a password-reset request for
		// this number.
		AppRun.verifyPhone(server, valid, "13800000001", () -> server.data.log.toString().contains("RESETPWD 13800000001"));
		waitFor(valid::isFinishing);
		// The verification result goes back to the login screen, which then opens
		// PasswordActivity.
		returnResult(login, valid);
		PasswordActivity password = follow(PasswordActivity.class);
		type(password, R.id.et_password_pwd_first, "newpass1");
		type(password, R.id.et_password_pwd_again, "newpass1");
		click(password, R.id.btn_password_pwd);
		returnResult(login, password);
		waitFor(() -> login.getString(R.string.login_resetpwd_success).equals(ShadowToast.getTextOfLatestToast()));

		String url = "http://www.server.example/user/login";
		// The old password is refused with code 1 and the new one is accepted with code 0.
		assertEquals(1, AppRun.call(url, ApiClient.newParams().put("phone", "13800000001").put("pwd", "secret1")).getCode());
		assertEquals(0, AppRun.call(url, ApiClient.newParams().put("phone", "13800000001").put("pwd", "newpass1")).getCode());
	}

	@Test
	public void editedProfileShowsAtOnceAndKeepsWhatWasNotChanged() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		UserDetailActivity profile = profile(ann);
		// On the member's own profile, the follow button reads as the modify label instead.
		assertEquals(profile.getString(R.string.userdetail_modify), text(profile, R.id.tv_user_op_follow));

		click(profile, R.id.tv_user_op_follow);
		RegisterActivity edit = follow(RegisterActivity.class);
		// The edit screen is RegisterActivity opened with ACTIVITY_MODE 3.
		assertEquals(3, edit.getIntent().getIntExtra("ACTIVITY_MODE", 0));
		type(edit, R.id.et_register_name, "Anna");
		click(edit, R.id.btn_register);
		waitFor(edit::isFinishing);

		// The new name shows at once in the current user and on the profile screen that is still
		// open, without reopening it.
		assertEquals("Anna", ClubApplication.getInstance().getCurrentUser().getName());
		assertEquals("Anna", text(profile, R.id.tv_user_name));
		User stored = ApiClient.fromJson(AppRun.call("http://www.server.example/user/info/" + ann.getId(), null).getData(), User.class);
		assertEquals("Anna", stored.getName());
		// Only the name was typed, so the car name stored for the member stays as it was.
		assertEquals("A4L", stored.getCar().getCarname());
	}

	@Test
	public void profileShowsTheMemberAndPagesThePhotoGrid() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		// Twelve photos are published while the first member is current. The second member is
		// created after them and becomes the viewer.
		for (int i = 0; i < 12; i++) {
			AppRun.call("http://www.driverhub.example/photo/new", ApiClient.newParams().put("pic", "http://127.0.0.1:8080/static/placeholder.png"));
		}
		AppRun.member(server, "13800000002", "Bob");

		UserDetailActivity profile = profile(ann);
		UserDetailFragment fragment = (UserDetailFragment) profile.getSupportFragmentManager().getFragments().get(0);
		assertEquals("Ann", text(profile, R.id.tv_user_name));
		assertEquals("Guangdong Guangzhou", text(profile, R.id.tv_user_city));
		assertEquals("A4L", text(profile, R.id.tv_carseries_name));
		// The first page holds 10 photos. One load-more adds the remaining 2 (10 + 2 = 12). A
		// second load-more returns nothing new and sets endReached.
		waitFor(() -> fragment.photos.size() == 10);
		new LoadMoreListener(fragment).onLastItemVisible();
		// The test waits for loadingPhotos to clear before the next load-more, so the second call
		// is not made while the first is still running.
		waitFor(() -> fragment.photos.size() == 12 && !fragment.loadingPhotos);
		new LoadMoreListener(fragment).onLastItemVisible();
		waitFor(() -> fragment.endReached);
		assertEquals(12, fragment.photos.size());

		GridView grid = fragment.galleryGrid.getRefreshableView();
		// The grid is measured and laid out at 480 by 2000 pixels so that it has child cells to
		// click.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 2000);
		View cell = grid.getChildAt(grid.getChildCount() - 1);
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		// Each cell carries its Photo as the view tag, and that object is passed to
		// PhotoDetailActivity as the "photo" extra.
		assertEquals(cell.getTag(), follow(PhotoDetailActivity.class).getIntent().getSerializableExtra("photo"));
	}

	@Test
	public void followChangesTheButtonAtOnceAndGoesBackOnError() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		AppRun.member(server, "13800000002", "Bob");
		UserDetailActivity profile = profile(ann);
		TextView button = (TextView) profile.findViewById(R.id.tv_user_op_follow);

		button.performClick();
		// The label changes before the request returns. The button becomes clickable again once
		// the request has finished.
		assertEquals(profile.getString(R.string.userdetail_follow_remove), button.getText().toString());
		waitFor(button::isClickable);
		UserDetailActivity reopened = Robolectric.buildActivity(UserDetailActivity.class,
				new Intent().putExtra("userId", ann.getId().toString())).setup().get();
		// A fresh profile opened by id shows one follower and the unfollow label, which confirms
		// the server kept the follow.
		waitFor(() -> reopened.findViewById(R.id.tv_follower) != null && "1".equals(text(reopened, R.id.tv_follower)));
		assertEquals(profile.getString(R.string.userdetail_follow_remove), text(reopened, R.id.tv_user_op_follow));

		button.performClick();
		assertEquals(profile.getString(R.string.userdetail_follow), button.getText().toString());
		waitFor(button::isClickable);

		// With the server down, the label flips at once and then returns to follow when the
		// request fails.
		server.stop();
		button.performClick();
		assertEquals(profile.getString(R.string.userdetail_follow_remove), button.getText().toString());
		waitFor(button::isClickable);
		assertEquals(profile.getString(R.string.userdetail_follow), button.getText().toString());
		// Restarted so that stopServer in the teardown has a live server to stop.
		server = AppRun.startServer();
	}

	@Test
	public void followListsShowTheFollowedAndTheFollowers() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		User bob = AppRun.member(server, "13800000002", "Bob");
		User cid = AppRun.member(server, "13800000003", "Cid");
		// The third member is current at this point, so these calls make that member follow the
		// first two.
		AppRun.call("http://www.server.example/user/follow/" + ann.getId(), null);
		AppRun.call("http://www.server.example/user/follow/" + bob.getId(), null);

		click(profile(cid), R.id.ll_following);
		assertEquals(Set.of("Ann", "Bob"), names(follow(UserListActivity.class)));

		click(profile(ann), R.id.ll_follower);
		assertEquals(Set.of("Cid"), names(follow(UserListActivity.class)));
	}

	/**
	 * Collects the names shown in a follow list once its adapter holds more than one entry.
	 */
	private static Set<String> names(UserListActivity list) {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptr_userlist)).getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() > 1);
		// populateItems creates the list's child rows so they can be read without a real layout
		// pass.
		shadowOf(rows).populateItems();
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.tv_user_name);
			// Rows without a name view, such as a header or footer row, are skipped.
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}
}
