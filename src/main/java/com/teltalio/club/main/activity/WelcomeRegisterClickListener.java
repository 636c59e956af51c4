/*
 * Opens the register form in register mode whenever its view is clicked, using the welcome
 * screen's context.
 */
package com.teltalio.club.main.activity;

import android.view.View;

import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.user.activity.RegisterActivity;

class WelcomeRegisterClickListener implements View.OnClickListener {
	
	final WelcomeActivity welcome;
	WelcomeRegisterClickListener(WelcomeActivity welcome){this.welcome = welcome;}
	
	@Override
	public void onClick(View v) {
		// The clicked view itself is ignored.
		UserNavigator.openRegister(welcome.context, RegisterActivity.MODE_REGISTER);
	}
}
