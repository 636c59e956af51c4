/*
 * Shows a paged list of questions with their answers, loaded from a URL pattern passed in the
 * arguments, and keeps it current through local broadcasts. A pull to refresh calls loadData,
 * which clears reachedEnd and reloads the newest page; reaching the last item calls
 * loadQuestions(false) to append the next page. Both paths share the loading and reachedEnd flags
 * with QuestionLoadCallback, which fills questions, notifies the adapter and clears loading when
 * the request ends. AnswerReceiver and QuestionReceiver edit the same list in place; they are
 * registered when the view is created and unregistered when it is destroyed.
 */
package com.teltalio.club.wiki.list;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.wiki.adapter.QuestionAnswerAdapter;
import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends BaseFragment {

    private String requestUrl;
    /**
     * The callback and both receivers edit this list in place, then call notifyDataSetChanged on
     * the adapter built from it.
     */
    List<QuestionWrap> questions = new ArrayList<QuestionWrap>();

    PullToRefreshListView listView;
    QuestionAnswerAdapter adapter;

    /**
     * Set by QuestionLoadCallback when an appended page comes back empty; it blocks further
     * appends until loadData clears it.
     */
    boolean reachedEnd = false;
    /**
     * True while a request is in flight, so a second request is not started; the callback clears
     * it on both success and failure.
     */
    boolean loading = false;

    private BroadcastReceiver answerReceiver;
    private BroadcastReceiver questionReceiver;

    private boolean showNewQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set. requestUrl is a format pattern that receives the paging id in
        // loadQuestions.
        requestUrl = getArguments().getString("url");
        showNewQuestion = getArguments().getBoolean("newQuestion");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptr_question_list);
        adapter = new QuestionAnswerAdapter(activity, questions);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        // The default divider is removed, and the divider height is kept as blank spacing between
        // rows.
        listView.getRefreshableView().setDividerHeight((int) getResources().getDimension(R.dimen.space_large));
        View emptyView = View.inflate(activity, R.layout.layout_pulltorefresh_empty, null);
        listView.setEmptyView(emptyView);
        setupListeners();
        loadData();
    }

    private void setupListeners() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));

        answerReceiver = new AnswerReceiver(this);
        questionReceiver = new QuestionReceiver(this);

        IntentFilter answerFilter = new IntentFilter();
        answerFilter.addAction("ACTION_NEW_ANSWER");
        answerFilter.addAction("ACTION_DELETE_ANSWER");
        answerFilter.addAction("ACTION_MODIFY_ANSWER");
        LocalBroadcastManager.getInstance(activity).registerReceiver(answerReceiver, answerFilter);

        IntentFilter questionFilter = new IntentFilter();
        // Only a list created with the newQuestion argument takes newly posted questions; delete
        // and modify broadcasts are always received.
        if (showNewQuestion)
            questionFilter.addAction("ACTION_NEW_QUESTION");
        questionFilter.addAction("ACTION_DELETE_QUESTION");
        questionFilter.addAction("ACTION_MODIFY_QUESTION");
        LocalBroadcastManager.getInstance(activity).registerReceiver(questionReceiver, questionFilter);
    }

    /**
     * Linear scan using Question.equals; it returns the first match, or null when the question is
     * not loaded.
     */
    QuestionWrap findWrap(Question question) {
        for (QuestionWrap wrap : questions) {
            if (wrap.getQuestion().equals(question)) {
                return wrap;
            }
        }
        return null;
    }

    QuestionWrap findWrapByAnswer(Answer answer) {
        for (QuestionWrap wrap : questions) {
            // Wraps without an answer are skipped, so equals is never called on a null answer.
            if (wrap.getAnswer() != null && wrap.getAnswer().equals(answer)) {
                return wrap;
            }
        }
        return null;
    }

    @Override
    protected void loadData() {
        // Clearing reachedEnd first lets a refresh load even after the list has reached its end.
        reachedEnd = false;
        loadQuestions(true);
    }

    void loadQuestions(final boolean refresh) {
        if (loading || reachedEnd) {
            // A request that is busy or exhausted still calls onRefreshComplete, so the pull that
            // triggered it ends its refreshing state; a refresh made during a load is dropped.
            listView.onRefreshComplete();
            return;
        }
        // Long.MAX_VALUE asks for the newest page; otherwise continue after the last loaded id
        long lastId = refresh ? Long.MAX_VALUE : getLastId(questions);
        // Set before the request goes out; QuestionLoadCallback clears it in both onSuccess and
        // onFailure.
        loading = true;
        ApiClient.request(String.format(requestUrl, lastId), null, new QuestionLoadCallback(this, refresh));
    }

    private long getLastId(List<QuestionWrap> items) {
        // Takes the id of the last item in list order, so with loaded ids ending in 20, the next
        // URL is formatted with 20. An empty list gives Long.MAX_VALUE, as a refresh does, and so
        // does a list whose only item is one that QuestionReceiver prepended.
        return items.size() == 0 ? Long.MAX_VALUE : items.get(items.size() - 1).getId();
    }

    @Override
    public void onDestroyView() {
        // These unregister the receivers registered in setupListeners, which each new view registers.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(answerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(questionReceiver);
        super.onDestroyView();
    }
}
