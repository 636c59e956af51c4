/*
 * Opens LoginActivity from WelcomeActivity when the view it is attached to is clicked, using the
 * activity's context.
 */
package com.teltalio.club.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.user.activity.LoginActivity;

class WelcomeLoginClickListener implements View.OnClickListener {
	
	final WelcomeActivity welcome;
	WelcomeLoginClickListener(WelcomeActivity welcome){this.welcome = welcome;}
	
	@Override
	public void onClick(View v) {
		welcome.startActivity(new Intent(welcome.context,LoginActivity.class));
	}
}
