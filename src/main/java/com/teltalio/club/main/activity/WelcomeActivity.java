/*
 * Shows the logged-out welcome screen. It gathers the layout's five photo cells and two answer
 * cells into lists, wires the login, register and three social-login buttons, then asks the server
 * for the welcome content. The answer goes to WelcomeDataCallback, which is handed this activity.
 * Social logins go through SocialLoginHelper, which needs the activity results passed on to it.
 */
package com.teltalio.club.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.SocialLoginHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.main.view.WelcomeAnswerView;
import com.teltalio.club.main.view.WelcomePhotoView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-out start: a mosaic of the club's latest photos and answers, and the ways in: log in,
 * sign up, or a QQ, WeChat or Sina account.
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Kept in layout order, with index 0 as the big cell.
	 */
	final List<WelcomePhotoView> photoViews = new ArrayList<WelcomePhotoView>();
	final List<WelcomeAnswerView> answerViews = new ArrayList<WelcomeAnswerView>();
	SocialLoginHelper socialLoginHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);
		socialLoginHelper = new SocialLoginHelper(this);

		int[] photoIds = { R.id.welcome_photo_0, R.id.welcome_photo_1, R.id.welcome_photo_2, R.id.welcome_photo_3,
				R.id.welcome_photo_4 };
		for (int id : photoIds) {
			// Each id must be a WelcomePhotoView in the layout, or this cast fails.
			photoViews.add((WelcomePhotoView) findViewById(id));
		}
		// The first photo is the big one: two cells by two.
		photoViews.get(0).setGridSize(2, 2);
		// Answer cells 0 and 1, in the same fixed order as the photos.
		answerViews.add((WelcomeAnswerView) findViewById(R.id.welcome_answer_0));
		answerViews.add((WelcomeAnswerView) findViewById(R.id.welcome_answer_1));

		findViewById(R.id.btn_welcome_login).setOnClickListener(new WelcomeLoginClickListener(this));
		findViewById(R.id.btn_welcome_register).setOnClickListener(new WelcomeRegisterClickListener(this));
		// The three social buttons differ only in the SHARE_MEDIA platform they pass.
		findViewById(R.id.iv_welcome_qq).setOnClickListener(new WelcomeSocialClickListener(this, SHARE_MEDIA.QQ));
		findViewById(R.id.iv_welcome_wx).setOnClickListener(new WelcomeSocialClickListener(this, SHARE_MEDIA.WEIXIN));
		findViewById(R.id.iv_welcome_sina).setOnClickListener(new WelcomeSocialClickListener(this, SHARE_MEDIA.SINA));

		// Called after both lists are filled, so the views are in place before any answer can
		// arrive.
		loadData();
	}

	@Override
	protected void loadData() {
		// Sent with no parameters; ApiClient swaps the placeholder host for the server_url setting
		// and keeps the /welcome path.
		ApiClient.request("http://www.server.example/welcome", null, new WelcomeDataCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on so the social-login SDK gets the result of the account screens it opened.
		socialLoginHelper.onActivityResult(requestCode, resultCode, data);
	}
}
