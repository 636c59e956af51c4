/*
 * Opens MyQuestionAndAnswerActivity on the questions of the user shown by a UserDetailFragment.
 */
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
		Intent intent = new Intent(fragment.activity,
				MyQuestionAndAnswerActivity.class);
		// The id goes as a String, matching what MyAnswersClickListener sends under the same
		// "userId" key.
		intent.putExtra("userId", fragment.user.getId().toString());
		// MyAnswersClickListener sends MODE_ANSWERS to the same activity.
		intent.putExtra("ACTIVITY_MODE", MyQuestionAndAnswerActivity.MODE_QUESTIONS);
		fragment.activity.startActivity(intent);
	}

}
