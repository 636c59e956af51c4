/*
 * Opens SearchingQuestionActivity from the wiki page's title-bar search icon. No extras are
 * passed.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.wiki.activity.SearchingQuestionActivity;

class SearchQuestionClickListener implements View.OnClickListener {

		final WikiFragment fragment;
		
		SearchQuestionClickListener(WikiFragment instance) {
			fragment = instance;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(fragment.activity, SearchingQuestionActivity.class);
			fragment.activity.startActivity(intent);
		}
	}
