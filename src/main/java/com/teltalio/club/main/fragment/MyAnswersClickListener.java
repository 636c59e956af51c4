package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.wiki.activity.MyQuestionAndAnswerActivity;

class MyAnswersClickListener implements View.OnClickListener {

	final UserDetailFragment fragment;

	MyAnswersClickListener(UserDetailFragment instance) {
		fragment = instance;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity,
				MyQuestionAndAnswerActivity.class);
		// The user id is sent as a String.
		intent.putExtra("userId", fragment.user.getId().toString());
		// Mode 2 is sent here. MyQuestionsClickListener sends 1 to the same activity.
		intent.putExtra("ACTIVITY_MODE", 2);
		fragment.activity.startActivity(intent);
	}

}
