package com.teltalio.club.main.activity;

import android.os.Bundle;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;

/**
 * The launcher: shows the club's name for a moment, then the main screen for a logged-in user or
 * the welcome screen for anybody else.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		new Thread(new SplashDelayTask(this)).start();
	}
}
