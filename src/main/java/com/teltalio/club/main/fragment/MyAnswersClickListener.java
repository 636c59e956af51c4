/*
 * Opens MyQuestionAndAnswerActivity on the answers of the user shown by a UserDetailFragment.
 */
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
		Intent intent = new Intent(fragment.activity, MyQuestionAndAnswerActivity.class);
		// The id is sent as a String rather than the id object, so the receiving activity must
		// read it as a string extra under "userId".
		intent.putExtra("userId", fragment.user.getId().toString());
		// The mode is the only difference from MyQuestionsClickListener, which sends MODE_QUESTIONS.
		intent.putExtra("ACTIVITY_MODE", MyQuestionAndAnswerActivity.MODE_ANSWERS);
		fragment.activity.startActivity(intent);
	}

}
