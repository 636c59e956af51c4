/*
 * Static helpers that open the wiki screens. Each one builds an explicit Intent, attaches the data
 * as extras and starts the activity from the given context. The extra keys are the ones the target
 * activities read back: "questionWrap" in AnswerDetailActivity and AnswerEditActivity, and
 * "ACTIVITY_MODE" in AnswerEditActivity.
 */
package com.teltalio.club.wiki;

import android.content.Context;
import android.content.Intent;

import com.teltalio.club.wiki.activity.AnswerDetailActivity;
import com.teltalio.club.wiki.activity.AnswerEditActivity;
import com.teltalio.club.wiki.activity.QuestionDetailActivity;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;

public class WikiNavigator {
	
	public static void openQuestionDetail(Context context, Question question) {
		Intent intent = new Intent(context, QuestionDetailActivity.class);
		intent.putExtra("question", question);
		context.startActivity(intent);
	}
	
	public static void openAnswerDetail(Context context, QuestionWrap qw) {
		Intent intent = new Intent(context, AnswerDetailActivity.class);
		intent.putExtra("questionWrap", qw);
		context.startActivity(intent);
	}
	
	/**
	 * mode should be one of AnswerEditActivity's MODE_CREATE or MODE_EDIT, since that activity
	 * compares the extra against those constants.
	 */
	public static void openAnswerEdit(Context context, int mode, QuestionWrap qw) {
		Intent intent = new Intent(context, AnswerEditActivity.class);
		intent.putExtra("ACTIVITY_MODE", mode);
		intent.putExtra("questionWrap", qw);
		context.startActivity(intent);
	}

}
