/*
 * Starts a social-network login for one platform, fixed at construction, by handing it to the
 * welcome screen's shared login helper on each click.
 */
package com.teltalio.club.main.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Logs in with the platform's account.
 */
class WelcomeSocialClickListener implements View.OnClickListener {

	final WelcomeActivity welcome;
	private final SHARE_MEDIA platform;

	WelcomeSocialClickListener(WelcomeActivity welcome, SHARE_MEDIA platform) {
		this.welcome = welcome;
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		welcome.socialLoginHelper.authorize(platform);
	}
}
