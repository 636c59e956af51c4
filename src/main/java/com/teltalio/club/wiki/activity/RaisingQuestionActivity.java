/*
 * First step of asking or editing a question: the user types a title while related questions are
 * searched and listed beneath it. The ACTIVITY_MODE extra picks new or edit, and in edit mode the
 * question extra prefills the title. RaisingTitleWatcher calls loadData as the title changes.
 * NextStepClickListener opens RaisingQuestionAttachActivity with request code 112, and a RESULT_OK
 * from that step finishes this screen too.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.wiki.adapter.QuestionAdapter;
import com.teltalio.club.wiki.entity.Question;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_question_raise)
public class RaisingQuestionActivity extends BaseActivity {

    /**
     * Holds MODE_NEW or MODE_EDIT, read from the ACTIVITY_MODE extra; a missing extra means
     * MODE_NEW.
     */
    int mode;
    /**
     * Set only in edit mode; it stays null for a new question.
     */
    Question question;

    @ViewInject(R.id.et_questionraising_question)
    EditText titleInput;

    @ViewInject(R.id.lv_questionraising_relate_question)
    private ListView relatedList;

    QuestionAdapter adapter;
    /**
     * Handle to the pending search, kept so the next title change can cancel it.
     */
    private HttpHandler<String> searchRequest;

    public static final int MODE_NEW = 0;
    public static final int MODE_EDIT = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        mode = intent.getIntExtra("ACTIVITY_MODE", MODE_NEW);
        if (MODE_EDIT == mode) {
            question = (Question) intent.getSerializableExtra("question");
        }

        setupActionBar();
        initViews();
        watchTitleInput();
    }

    List<Question> relatedQuestions = new ArrayList<Question>();

    private void initViews() {
        adapter = new QuestionAdapter(context, relatedQuestions);
        relatedList.setAdapter(adapter);

        // Edit mode starts with the existing title. Filling the field here happens before the
        // watcher is added, so it doesn't trigger a search.
        if (mode == MODE_EDIT) {
            titleInput.setText(question.getQuestion());
        }
    }

    private void setupActionBar() {
        setTitle(R.string.title_question_raising);
        titleBar.setRightText(getString(R.string.common_nextstep));
        titleBar.setRightTextClickListener(new NextStepClickListener(this));
    }

    private void watchTitleInput() {
        titleInput.addTextChangedListener(new RaisingTitleWatcher(this));
    }

    @Override
    protected void loadData() {
        // Each new search first cancels the one still pending, so only the latest title's search
        // is left running.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        String titleText = titleInput.getText().toString();
        ApiClient.RequestParams params = ApiClient.newParams().put("question", titleText);
        // The page is always 0, so only the first page of matches is requested.
        String url = String.format("http://www.motorforum.example/wiki/search/%s", 0);
        searchRequest = ApiClient.request(url, params, new RelatedQuestionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the attachment step publishes successfully, this step closes as well, so the user
        // leaves both screens together.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            finish();
        }
    }

}
