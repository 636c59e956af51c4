/*
 * Robolectric tests for app launch and the home screen, each run against a ClubServer that is
 * started before the test and stopped after it. Two tests build SplashActivity and check which
 * screen it opens next, first with no member and then after AppRun.member has created one. The
 * third test switches MainActivity to another tab and recreates it. It then checks that the
 * fragment managers hold exactly one fragment per tab and per club page, with the first of each
 * shown.
 */
package com.teltalio.club.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.main.activity.SplashActivity;
import com.teltalio.club.main.activity.WelcomeActivity;
import com.teltalio.club.main.fragment.ClubFragment;
import com.teltalio.club.main.fragment.MessageFragment;
import com.teltalio.club.main.fragment.UserPageFragment;
import com.teltalio.club.main.fragment.WikiFragment;
import com.teltalio.club.photo.discovery.DiscoveryFragment;
import com.teltalio.club.server.ClubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The launcher redirects to the welcome screen, or to the home screen once a user is kept; the home
 * screen keeps its tabs when Android makes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Replaced for every test by startServer, so no server state carries from one test to the
	 * next.
	 */
	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherOpensWelcomeWithoutUser() {
		// No member was created, so the splash screen is expected to send the user to
		// WelcomeActivity.
		Robolectric.buildActivity(SplashActivity.class).setup();

		AppRun.follow(WelcomeActivity.class);
	}

	@Test
	public void launcherOpensHomeTabsForKeptUser() throws Exception {
		// Creating the member first gives the splash screen a kept user, so it goes to
		// MainActivity instead.
		AppRun.member(server, "13800000001", "Ann");

		Robolectric.buildActivity(SplashActivity.class).setup();
		MainActivity main = AppRun.follow(MainActivity.class);

		List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
		// Four fragments, one per bottom tab. A count above four would mean a tab fragment had
		// been added twice.
		assertEquals(4, tabs.size());
		assertTrue(tabs.get(0) instanceof ClubFragment && tabs.get(1) instanceof WikiFragment
				&& tabs.get(2) instanceof MessageFragment && tabs.get(3) instanceof UserPageFragment);
		assertFalse(tabs.get(0).isHidden());
		assertTrue(tabs.get(1).isHidden() && tabs.get(2).isHidden() && tabs.get(3).isHidden());
	}

	@Test
	public void homeRecreatedOnRotationKeepsOneOfEachTab() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// The wiki tab is selected before recreation, so the checks below show which tab is
		// visible after the activity is rebuilt.
		home.get().findViewById(R.id.tv_main_tab_wiki).performClick();
		AppRun.settle();

		// After recreation the first tab is visible again and the wiki tab is hidden, even though
		// it was selected before.
		List<Fragment> tabs = home.recreate().get().getSupportFragmentManager().getFragments();
		assertEquals(4, tabs.size());
		assertFalse(tabs.get(0).isHidden());
		assertTrue(tabs.get(1).isHidden() && tabs.get(2).isHidden() && tabs.get(3).isHidden());
		List<Fragment> clubTabs = tabs.get(0).getChildFragmentManager().getFragments();
		// The club tab holds two child pages: discovery, which is shown, and a second one that is
		// hidden. More than two would mean restored child fragments were added again.
		assertEquals(2, clubTabs.size());
		assertTrue(clubTabs.get(0) instanceof DiscoveryFragment && !clubTabs.get(0).isHidden() && clubTabs.get(1).isHidden());
		assertEquals(1, tabs.get(3).getChildFragmentManager().getFragments().size());
	}
}
