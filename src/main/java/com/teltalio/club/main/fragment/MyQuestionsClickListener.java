package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.wiki.activity.MyQuestionAndAnswerActivity;

class MyQuestionsClickListener implements View.OnClickListener {

	final UserDetailFragment fragment;
	
	MyQuestionsClickListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, MyQuestionAndAnswerActivity.class);
		intent.putExtra("userId", fragment.user.getId().toString());
		// The mode is the only difference from MyAnswersClickListener, which sends 2.
		intent.putExtra("ACTIVITY_MODE", 1);
		fragment.activity.startActivity(intent);
	}

}
