/*
 * Opens RaisingQuestionActivity in MODE_NEW from the wiki page's title-bar add icon.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.wiki.activity.RaisingQuestionActivity;

class RaiseQuestionClickListener implements View.OnClickListener {
		
	final WikiFragment fragment;
	
	RaiseQuestionClickListener(WikiFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, RaisingQuestionActivity.class);
		intent.putExtra("ACTIVITY_MODE", RaisingQuestionActivity.MODE_NEW);
		// Started through the fragment, whereas SearchQuestionClickListener starts its activity
		// through fragment.activity.
		fragment.startActivity(intent);
	}
}
