/*
 * Runs when the splash delay ends and sends the user on. With a signed-in user it starts the user
 * services and opens MainActivity; otherwise it opens WelcomeActivity. It reaches the activity
 * through the SplashDelayTask that holds it.
 */
package com.teltalio.club.main.activity;

import android.content.Intent;

import com.teltalio.club.R;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.User;

class SplashRedirectTask implements Runnable {
	
	final SplashDelayTask owner;
	SplashRedirectTask(SplashDelayTask owner){this.owner = owner;}
	
	@Override
	public void run() {
		User user = ClubApplication.getInstance().getCurrentUser();
		Intent intent = null;
		if (user != null) {
			ClubApplication.getInstance().startUserServices();
			intent = new Intent(owner.activity.context, MainActivity.class);
			// NEW_TASK with CLEAR_TASK empties the back stack, so pressing Back on the next screen
			// cannot return to the splash.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		} else {
			intent = new Intent(owner.activity.context, WelcomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
	}
}
