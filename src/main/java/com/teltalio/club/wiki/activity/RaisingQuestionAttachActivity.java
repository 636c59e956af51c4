/*
 * Second step of asking or editing a question: it collects optional rich attachment text to go
 * with the title typed in RaisingQuestionActivity. It reads the mode, the title and, in edit mode,
 * the question from the intent extras. It then sets up the shared editor from WikiInputActivity
 * and publishes through PublishClickListener.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.teltalio.club.R;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.wiki.entity.Question;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_question_raise_attach)
public class RaisingQuestionAttachActivity extends WikiInputActivity {

    int mode;
    Question question;

    /**
     * The title from the first step, sent as the question text when publishing.
     */
    String questionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        mode = intent.getIntExtra("ACTIVITY_MODE", RaisingQuestionActivity.MODE_NEW);
        if (RaisingQuestionActivity.MODE_EDIT == mode) {
            question = (Question) intent.getSerializableExtra("question");
        }

        questionTitle = intent.getStringExtra("questionTitle");

        initInputViews();
        initTitleBar();
    }

    @Override
    protected void initInputViews() {
        // contentEdit and inputContainer must be set before super.initInputViews, which applies
        // the length filter and looks up the gallery button inside inputContainer.
        contentEdit = (EditText) findViewById(R.id.et_questionraising_attach);
        inputContainer = findViewById(R.id.rl_input_wiki_container);
        super.initInputViews();

        if (mode == RaisingQuestionActivity.MODE_EDIT) {
            // In edit mode, the stored HTML attachment is turned back into styled, editable text.
            contentEdit.setText(AppConfig.fromHtml(question.getAttach()));
        }
    }

    private void initTitleBar() {
        setTitle(R.string.title_question_raising_attach);
        titleBar.setRightText(getString(R.string.common_publish));
        titleBar.setRightTextClickListener(new PublishClickListener(this));
    }

    /**
     * Nothing to load, because this screen only collects input.
     */
    @Override
    protected void loadData() {
    }

}
