package com.teltalio.club.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ShareHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.main.fragment.ClubFragment;
import com.teltalio.club.main.fragment.MessageFragment;
import com.teltalio.club.main.fragment.UserPageFragment;
import com.teltalio.club.main.fragment.WikiFragment;
import com.teltalio.club.photo.entity.Photo;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The home screen: the club, wiki, messages and me tabs, added once (taken back as Android restored
 * them when it makes the screen again) and switched by hiding and showing, and the button that
 * publishes a photo.
 */
public class MainActivity extends BaseActivity {

	final BaseFragment[] tabs = { new ClubFragment(), new WikiFragment(), new MessageFragment(), new UserPageFragment() };
	private TextView[] tabViews;
	private int currentTab;
	ShareHelper shareHelper;
	private MainShareReceiver shareReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		shareHelper = new ShareHelper(this);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (savedInstanceState == null) {
				transaction.add(R.id.fl_main_container, tabs[i], String.valueOf(i));
			} else {// made again by Android: the tabs it restored stand in for new ones
				tabs[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			}
			if (i != currentTab) {
				transaction.hide(tabs[i]);
			} else {
				transaction.show(tabs[i]);
			}
		}
		transaction.commit();

		tabViews = new TextView[] { (TextView) findViewById(R.id.tv_main_tab_club), (TextView) findViewById(R.id.tv_main_tab_wiki),
				(TextView) findViewById(R.id.tv_main_tab_message), (TextView) findViewById(R.id.tv_main_tab_me) };
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(new MainTabClickListener(this, i));
		}
		tabViews[currentTab].setSelected(true);
		findViewById(R.id.iv_main_publish).setOnClickListener(new MainPublishClickListener(this));

		shareReceiver = new MainShareReceiver(this);
		handleIntent(getIntent());
	}

	/** The feed's shares are taken only while this screen is in front: a photo's detail above shares its own. */
	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(context).registerReceiver(shareReceiver, new IntentFilter("ACTION_SHARE_PHOTO"));
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/** After a publish: the club tab's following feed, and the photo shared on the chosen platform. */
	private void handleIntent(Intent intent) {
		if ("ACTION_LAUNCH_PHOTO_FOLLOWING".equals(intent.getAction())) {
			Bundle state = new Bundle();
			state.putInt("LAUNCH_FRAGMENT", 1);
			tabs[0].setStateBundle(state);
			switchTab(0);
			Photo photo = (Photo) intent.getSerializableExtra("photo");
			SHARE_MEDIA platform = (SHARE_MEDIA) intent.getSerializableExtra("platform");
			if (photo != null && platform != null) {
				sharePhoto(photo, platform);
			}
		}
	}

	final void switchTab(int index) {
		if (index == currentTab) {
			return;
		}
		getSupportFragmentManager().beginTransaction().hide(tabs[currentTab]).show(tabs[index]).commit();
		tabViews[currentTab].setSelected(false);
		tabViews[index].setSelected(true);
		currentTab = index;
	}

	/** Shares the photo's link: on the platform, or on one the user picks when it is null. */
	final void sharePhoto(Photo photo, SHARE_MEDIA platform) {
		showLoading(true, null);
		ApiClient.request(String.format("http://www.driverhub.example/photo/shareurl/%s", photo.getId()), null,
				new MainShareCallback(this, photo, platform));
	}

	@Override
	public void onBackPressed() {
		exitConfirm();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareHelper.handleShareResult(requestCode, resultCode, data);
	}
}
