/*
 * Lists the questions a user answered or asked by hosting one QuestionListFragment. The mode and
 * user id come from the intent. The mode picks both the title and the URL template that is passed
 * to the fragment in its arguments.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.wiki.list.QuestionListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_my_question_and_answer)
public class MyQuestionAndAnswerActivity extends BaseActivity {

	public static final int MODE_ANSWERS = 1;
	/**
	 * Equals 2; only MODE_ANSWERS is tested below, so any other value takes the questions branch.
	 */
	public static final int MODE_QUESTIONS = MODE_ANSWERS + 1;
	
	private int mode; 
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no mode extra, the screen shows answers.
		mode = intent.getIntExtra("ACTIVITY_MODE", MODE_ANSWERS);
		userId = intent.getStringExtra("userId");
		initTitle();
		initFragment();
	}
	
	private void initTitle() {
		if (mode == MODE_ANSWERS) {
			titleBar.setCenterText("Ta回答问题");
		} else {
			titleBar.setCenterText("Ta提的问题");
		}
	}
	
	private void initFragment() {
		QuestionListFragment fragment = new QuestionListFragment();
		Bundle bundle = new Bundle();
		if (mode == MODE_ANSWERS) {
			// The user id is filled in now, and a literal %s is kept for the fragment to format
			// later: a user id of "42" gives a string ending in "/42/%s". A missing id formats as
			// "null".
			bundle.putString("url", String.format("http://www.carforum.example/wiki/useranswer/%s/%s", userId, "%s"));
		} else {
			bundle.putString("url", String.format("http://www.carforum.example/wiki/userquestion/%s/%s", userId, "%s"));
		}
		fragment.setArguments(bundle);
		// The fragment is added on every onCreate call into fl_my_qna_container.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_my_qna_container, fragment).commit();
	}
	
}
