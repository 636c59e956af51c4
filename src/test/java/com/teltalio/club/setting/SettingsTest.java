/*
 * Drives the settings screens and the shared dialogs end to end under Robolectric, against a local
 * club server that each test starts and stops. Each test first signs a member in through AppRun,
 * then builds the screen with Robolectric and clicks through it. Replies arrive asynchronously, so
 * the test polls with waitFor until the label, toast or server state it expects appears. Dialog
 * choices are reached through item, which reads the newest dialog, and requests the server turns
 * down are read back as its message through refused.
 */
package com.teltalio.club.setting;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.WebActivity;
import com.teltalio.club.main.activity.GuideActivity;
import com.teltalio.club.main.activity.SplashActivity;
import com.teltalio.club.main.activity.WelcomeActivity;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.setting.activity.AboutActivity;
import com.teltalio.club.setting.activity.OAuthActivity;
import com.teltalio.club.setting.activity.SettingActivity;
import com.teltalio.club.user.activity.ValidPhoneActivity;
import com.teltalio.club.common.dialog.ReportDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imkit.RongIM;

/**
 * Settings and the shared dialogs: the image cache, the phone, social bindings, About, logging
 * out, reports and administrators.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Reassigned before every test and stopped after it, so each test talks to its own server
	 * instance.
	 */
	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		// The same number is the one signed in last in anAdministratorShutsUpAndFreezesACommenter,
		// whose member then acts on the commenter.
		server = AppRun.startServer("13800000009");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * activity holds no view with that id.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only works while the newest dialog uses the item-container layout; with any other layout
	 * findViewById gives null and the getChildAt call fails.
	 */
	private static View item(int index) {
		return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(index);
	}

	@Test
	public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		// The file goes into the image loader's own disk cache directory, so the settings screen
		// counts it.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "photo");
		// Clearing first leaves the written file as the only cache content, so the shown size is
		// exactly its length.
		ImageLoader.getInstance().clearDiskCache();
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 1536 × 1024 bytes is 1.5 × 1024 × 1024, which the label must show as "1.5M"; after
			// the clear it must read "0.0M".
			out.write(new byte[1536 * 1024]);
		}
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitFor(() -> "1.5M".equals(text(settings, R.id.tv_setting_cleanup)));

		click(settings, R.id.ll_setting_cleanup);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		waitFor(() -> "0.0M".equals(text(settings, R.id.tv_setting_cleanup)));
	}

	@Test
	public void theBoundPhoneShowsAndChangesWithACodeSentToTheNewOne() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitFor(() -> "13800000001".equals(text(settings, R.id.tv_setting_phone)));

		click(settings, R.id.ll_setting_phone);
		ValidPhoneActivity valid = follow(ValidPhoneActivity.class);
		// The condition handed to verifyPhone checks the server's log for a change-phone entry
		// naming the new number.
		AppRun.verifyPhone(server, valid, "13900000001", () -> server.data.log.toString().contains("CHANGEPHONE 13900000001"));
		waitFor(() -> valid.getString(R.string.valid_code_changephone).equals(ShadowToast.getTextOfLatestToast()));
		// Reads the phone back from the server, so the change is proved there and not only on
		// screen.
		assertEquals("13900000001", AppRun.call("http://www.app.example/user/myphone", null).getData());
	}

	@Test
	public void socialAccountsBindWithTheirNamesAndUnbindAfterAsking() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class).setup().get();
		String unbound = oauth.getString(R.string.setting_oauth_status_unbinded);
		// A new member starts with both platforms unbound.
		waitFor(() -> unbound.equals(text(oauth, R.id.tv_oauth_bind_sina)));
		assertEquals(unbound, text(oauth, R.id.tv_oauth_bind_qq));

		click(oauth, R.id.rl_oauth_bind_sina);
		// The bound label carries the platform's user name, so only its prefix is checked and the
		// full text is kept for the next step.
		waitFor(() -> text(oauth, R.id.tv_oauth_bind_sina).startsWith("Sina user "));
		String name = text(oauth, R.id.tv_oauth_bind_sina);
		// A screen built from scratch must show the same name, so the binding does not depend on
		// the first screen's state.
		OAuthActivity reopened = Robolectric.buildActivity(OAuthActivity.class).setup().get();
		waitFor(() -> name.equals(text(reopened, R.id.tv_oauth_bind_sina)));

		// Clicking a bound row asks first; the confirmation text is checked before Yes is pressed.
		click(oauth, R.id.rl_oauth_bind_sina);
		assertEquals(oauth.getString(R.string.setting_oauth_confirm),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_msg)).getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		waitFor(() -> unbound.equals(text(oauth, R.id.tv_oauth_bind_sina)));
	}

	@Test
	public void aboutShowsTheVersionTheGuideTheUpdateCheckAndThePages() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", text(about, R.id.tv_about_version));

		click(about, R.id.rl_about_upgrade);
		// With no newer release, the update check ends in the "latest" toast.
		waitFor(() -> about.getString(R.string.about_upgrade_latest).equals(ShadowToast.getTextOfLatestToast()));

		click(about, R.id.rl_about_guide);
		GuideActivity guide = follow(GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		// Jumps to the last guide page, where the done button is pressed and must finish the
		// guide.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		click(guide, R.id.tv_guide_done);
		assertTrue(guide.isFinishing());

		click(about, R.id.rl_about_policy);
		// Each page row opens the web screen with the page address in its "url" extra; the policy
		// address is compared whole, the contact one only by its ending.
		assertEquals("http://127.0.0.1:8080/page/policy.html", follow(WebActivity.class).getIntent().getStringExtra("url"));
		click(about, R.id.rl_about_contact);
		String contact = follow(WebActivity.class).getIntent().getStringExtra("url");
		assertTrue(contact.endsWith("/page/contact.html"));
	}

	@Test
	public void logOutEndsTheSessionLeavesTheChatAndStartsOnWelcome() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		ClubApplication.getInstance().startUserServices();
		// Chat services start asynchronously, so the test waits for the IM client; without it the
		// null check after logout would prove nothing.
		waitFor(() -> RongIM.getInstance().getRongIMClient() != null);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

		click(settings, R.id.tv_setting_logout);
		follow(WelcomeActivity.class);
		assertNull(ClubApplication.getInstance().getCurrentUser());
		assertNull(RongIM.getInstance().getRongIMClient());
		// The same request that returns the phone while signed in must now answer with code 3.
		assertEquals(3, AppRun.call("http://www.app.example/user/myphone", null).getCode());
		// Starting again from the splash screen must also lead to welcome, as no session survives
		// the logout.
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(WelcomeActivity.class);
	}

	@Test
	public void reportShowsSuccessOrTheServersMessage() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		String target = ClubApplication.getInstance().getCurrentUser().getId().toString();
		ReportDialog dialog = new ReportDialog(Robolectric.buildActivity(SettingActivity.class).setup().get(), target);
		dialog.show();
		// The fifth choice sends the report, which must end in the submitted toast.
		click(item(4));
		waitFor(() -> "Report submitted".equals(ShadowToast.getTextOfLatestToast()));

		// With the session cleared, the report is turned down and the toast must carry the
		// server's own message.
		ApiClient.clearSession();
		ReportDialog again = new ReportDialog(Robolectric.buildActivity(SettingActivity.class).setup().get(), target);
		again.show();
		click(item(0));
		waitFor(() -> "Please log in first.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anAdministratorShutsUpAndFreezesACommenter() throws Exception {
		AppRun.member(server, "13800000002", "Bob");
		// The first element of the login reply is kept as the commenter's cookie for the posts
		// made in the commenter's name later.
		String bobs = AppRun.post("user/login", null, "phone=13800000002&pwd=secret1")[0];
		AppRun.member(server, "13800000009", "Ada");
		Photo photo = ApiClient.fromJson(AppRun.call("http://www.driverhub.example/photo/new",
				ApiClient.newParams().put("pic", "http://127.0.0.1:8080/static/placeholder.png")).getData(), Photo.class);
		// Posted with the commenter's cookie, so the comment's author is the commenter while the
		// app stays signed in as the other member.
		AppRun.post("photo/comment/" + photo.getId(), bobs, "message=first");
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, new Intent().putExtra("photo", photo)).setup().get();
		View comment = detail.findViewById(R.id.ptr_photodetail);
		// The detail list is filled asynchronously; once its adapter holds four items, the rows
		// are laid out so getChildAt returns views.
		waitFor(() -> ((com.handmark.pulltorefresh.library.PullToRefreshListView) comment).getRefreshableView().getAdapter().getCount() == 4);
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) comment).getRefreshableView();
		shadowOf(list).populateItems();
		// The profile block of the third laid-out row; clicking it opens the actions dialog on
		// that comment's author.
		View row = list.getChildAt(2).findViewById(R.id.ll_user_profile);

		click(row);
		// The first choice silences the author, whose next comment must then be refused with a
		// message containing "shut up".
		click(item(0));
		waitFor(() -> detail.getString(R.string.common_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(refused("photo/comment/" + photo.getId(), bobs, "message=again").contains("shut up"));

		click(row);
		click(item(2));
		// The third choice freezes the author; login is polled until the refusal mentions
		// "frozen".
		waitFor(() -> refused("user/login", null, "phone=13800000002&pwd=secret1").contains("frozen"));
	}

	/** The server's message for a request it refuses. */
	private static String refused(String path, String cookie, String form) {
		// Returns "" when the post is accepted; AppRun.post signals a refusal as an AssertionError
		// whose message is returned ("null" if it has none), and any other exception fails the
		// test wrapped in an AssertionError.
		try {
			AppRun.post(path, cookie, form);
			return "";
		} catch (AssertionError e) {
			return String.valueOf(e.getMessage());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
