/*
 * Opens SettingActivity when the settings text on the user page's title bar is tapped.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.setting.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {

		final UserPageFragment fragment;
		
		SettingClickListener(UserPageFragment instance) {
			fragment = instance;
		}
		
		@Override
		public void onClick(View v) {
			// The Intent uses the fragment's activity as its context but is started through the
			// fragment.
			fragment.startActivity(new Intent(fragment.activity, SettingActivity.class));
		}
	}
