/*
 * Search screen for questions. Each edit of the search box reaches loadData through
 * SearchTextWatcher. loadData cancels any pending search and posts the current text, and
 * SearchResultCallback then replaces results and refreshes the adapter. The list shows emptyView
 * whenever results is empty.
 */
package com.teltalio.club.wiki.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

@ContentView(R.layout.activity_question_search)
public class SearchingQuestionActivity extends BaseActivity {

    private static final int MODE_SEARCH = 1;

    @ViewInject(R.id.et_questionsearch_question)
    private EditText searchInput;

    @ViewInject(R.id.lv_questionsearch_relate_question)
    private ListView resultList;

    QuestionAdapter adapter;

    /**
     * Handle to the latest search, kept so the next call can cancel it.
     */
    private HttpHandler<String> searchRequest;

    @ViewInject(R.id.tv_empty_msg)
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        initViews();
        bindSearchInput();
    }

    List<Question> results = new ArrayList<Question>();

    private void initViews() {
        setTitle(R.string.title_question_search);
        adapter = new QuestionAdapter(context, results);
        resultList.setAdapter(adapter);
        // emptyView takes the list's place whenever results is empty, and SearchTextWatcher sets
        // or clears its text.
        resultList.setEmptyView(emptyView);
    }

    private void bindSearchInput() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void loadData() {
        // Cancelling first leaves only the newest search pending, so its reply is the one that
        // fills the list.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        String searchText = searchInput.getText().toString();
        ApiClient.RequestParams params = ApiClient.newParams().put("question", searchText);
        // The page is always 0, so only the first page of matches is asked for.
        String url = String.format("http://www.motorforum.example/wiki/search/%s", 0);
        searchRequest = ApiClient.request(url, params, new SearchResultCallback(this));
    }

}
