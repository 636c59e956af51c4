package com.teltalio.club.main.activity;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

class WelcomeSkipClickListener implements View.OnClickListener {
	
	final WelcomeActivity welcome;
	WelcomeSkipClickListener(WelcomeActivity welcome){this.welcome = welcome;}
	
	@Override
	public void onClick(View v) {
		UserNavigator.navigate(welcome.context,1);
	}
}
