/*
 * Screen for writing a new answer or editing an existing one. The mode and the QuestionWrap come
 * from the intent, and a missing QuestionWrap aborts creation. In edit mode the stored answer is
 * converted by AppConfig.fromHtml and placed in the edit box. Back presses and the title bar's
 * left icon lead to a quit confirmation, and the right text publishes.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.teltalio.club.R;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_answer)
public class AnswerEditActivity extends WikiInputActivity {
	
	public static final int MODE_CREATE = 0;
	public static final int MODE_EDIT = 1;
	
	int mode;

	QuestionWrap questionWrap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no mode extra, the screen defaults to creating an answer.
		mode = intent.getIntExtra("ACTIVITY_MODE", MODE_CREATE);
		questionWrap = (QuestionWrap) intent.getSerializableExtra("questionWrap");
		if (questionWrap == null) {
			// Thrown before any view setup, since the title bar and edit mode both need the
			// question and answer.
			throw new IllegalArgumentException();
		}
		initInputViews();
		initTitleBar();
	}
	
	@Override
	protected void initInputViews() {
		// Both fields are assigned before the superclass step runs, so that step sees them already
		// set.
		contentEdit = (EditText) findViewById(R.id.et_answer);
		inputContainer = findViewById(R.id.rl_input_wiki_container);
		super.initInputViews();
		// 如果是修改回答，把已有的回答转换后显示在编辑框中
		if (mode == MODE_EDIT) {
			// Only in edit mode is the existing answer loaded; create mode starts with an empty
			// box.
			contentEdit.setText(AppConfig.fromHtml(questionWrap.getAnswer().getAnswer()));
		}
	}
	
	protected void initTitleBar() {
		titleBar.setCenterText(AppConfig.ellipsize(questionWrap.getQuestion().getQuestion(), 12));
		titleBar.setLeftIconClickListener(new QuitEditClickListener(this));
		titleBar.setRightText(getString(R.string.common_publish));
		titleBar.setRightTextClickListener(new SubmitAnswerClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling is not called, so back only opens the confirmation dialog
		// instead of closing the screen.
		showQuitDialog();
	}
	
	final void showQuitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setMessage(getString(R.string.wiki_answer_quit_edit));
		// The dialog is passed to its own yes listener together with this activity.
		dialog.setYesListener(new ExitConfirmClickListener(this, dialog));
		dialog.show();
	}
	

}
