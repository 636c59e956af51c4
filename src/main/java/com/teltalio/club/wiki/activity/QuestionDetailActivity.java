/*
 * Shows one question, passed in as the "question" extra, as a list header above a paged list of
 * its answers. onCreate builds the header and adapter, wires the listeners and local broadcast
 * receivers, then loads the first page. Answer pages are requested through loadAnswers, which uses
 * loading, reachedEnd and pageIndex to skip overlapping or needless requests and hands each reply
 * to AnswerListCallback. The receivers keep the header and list in step with edits made on other
 * screens, and onDestroy unregisters them.
 */
package com.teltalio.club.wiki.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.wiki.WikiNavigator;
import com.teltalio.club.wiki.adapter.AnswerListAdapter;
import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.teltalio.club.wiki.questionitem.QuestionDetailHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_questiondetail)
public class QuestionDetailActivity extends BaseActivity {

    @ViewInject(R.id.ptr_questiondetail)
    PullToRefreshListView listView;

    /**
     * Built in initViews over the answers list.
     */
    AnswerListAdapter adapter;

    Question question;

    private QuestionDetailHolder questionHolder;

    /**
     * This is the data list handed to AnswerListAdapter, so the adapter shows whatever this list
     * holds.
     */
    List<Answer> answers = new ArrayList<Answer>();
    /**
     * Set by loadAnswers before each request. While it is true, further loads are skipped.
     */
    boolean loading = false;
    /**
     * While true, loadAnswers sends nothing. loadData clears it so that a refresh can start again.
     */
    boolean reachedEnd = false;
    private BroadcastReceiver answerReceiver;
    private FrameLayout attachContainer;
    /**
     * Set in initViews when the current user equals the question's author. bindListeners reads it,
     * so initViews must run first.
     */
    private boolean isOwner = false;
    private BroadcastReceiver questionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        // The extra is required: initViews and refreshHeader both dereference question.
        question = (Question) getIntent().getSerializableExtra("question");
        // initViews sets questionHolder and isOwner, and bindListeners needs both, so these three
        // calls must stay in this order.
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        titleBar.setRightIconResource(R.drawable.op_share);
        View header = View.inflate(context, R.layout.layout_question_detail, null);
        attachContainer = (FrameLayout) header.findViewById(R.id.fl_questiondetail_container);
        // The question header scrolls with the answers as the list's first row.
        listView.getRefreshableView().addHeaderView(header);
        questionHolder = new QuestionDetailHolder(header);
        adapter = new AnswerListAdapter(context, answers, new AnswerItemClickListener());
        listView.setAdapter(adapter);

        // The edit and delete controls are made visible only for the question's author.
        if (ClubApplication.getInstance().getCurrentUser().equals(question.getUser())) {
            questionHolder.opLayout.setVisibility(View.VISIBLE);
            isOwner = true;
        }

        refreshHeader();
    }

    /**
     * Runs at start and whenever ModifyQuestionReceiver swaps in an edited question. It resets the
     * title to the answer count plus a label and rebinds the header. When the question has an
     * attachment, it replaces the container's web view with one showing that attachment as an HTML
     * page.
     */
    final void refreshHeader() {
        setTitle(question.getAnswerNum() + getString(R.string.wiki_answer));
        questionHolder.bindQuestion(question);
        if (question.getAttach() != null) {
            String htmlStr = AppConfig.toHtmlPage(question.getAttach());
            attachContainer.removeAllViews();
            WebView webView = new WebView(context);
            webView.loadData(htmlStr, "text/html", "utf-8");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            attachContainer.removeAllViews();
            attachContainer.addView(webView, layoutParams);

        }
    }

    private void bindListeners() {
        // Pull-to-refresh works only from the top. More answers load when the last row becomes
        // visible.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new QuestionRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LoadMoreAnswersListener(this));

        questionHolder.headpicView.setOnClickListener(new QuestionAuthorClickListener(this));
        questionHolder.addAnswerLayout.setOnClickListener(new NewAnswerClickListener(this));

        // Only the author of the question may delete or edit it
        if (isOwner) {
            questionHolder.deleteText.setOnClickListener(new DeleteQuestionClickListener(this));
            questionHolder.modifyText.setOnClickListener(new EditQuestionClickListener(this));
        }

        answerReceiver = new QuestionUpdateReceiver(this);
        questionReceiver = new ModifyQuestionReceiver(this);

        // The answer actions share one receiver. Question edits use a separate receiver, and
        // onDestroy unregisters both.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_NEW_ANSWER");
        filter.addAction("ACTION_DELETE_ANSWER");
        filter.addAction("ACTION_MODIFY_ANSWER");
        LocalBroadcastManager.getInstance(context).registerReceiver(answerReceiver, filter);
        LocalBroadcastManager.getInstance(context).registerReceiver(questionReceiver, new IntentFilter("ACTION_MODIFY_QUESTION"));
    }

    /**
     * Sends the delete request for this question. On success, DeleteQuestionCallback broadcasts
     * the deleted question and closes the screen.
     */
    final void deleteQuestion() {
        String url = String.format("http://www.motorforum.example/wiki/question/delete/%s", question.getId());
        ApiClient.request(url, null, new DeleteQuestionCallback(this));
    }

    @Override
    protected void loadData() {
        // A refresh restarts at the first page: reachedEnd is cleared and pageIndex is set to -1,
        // so loadAnswers asks for page -1 + 1 = 0.
        reachedEnd = false;
        pageIndex = -1;
        loadAnswers(true);
    }

    /**
     * The next request asks for page pageIndex + 1. The starting value of -1 makes the first
     * request page 0.
     */
    int pageIndex = -1;

    final void loadAnswers(boolean refresh) {
        // When a load is already in flight or the list is exhausted, the refresh animation is
        // still ended so the spinner doesn't keep running.
        if (loading || reachedEnd) {
            listView.onRefreshComplete();
            return;
        }
        loading = true;
        int page = pageIndex + 1;
        String url = String.format("http://www.motorforum.example/wiki/answerlist/%s/%s", question.getId(), page);
        // The refresh flag passes unchanged to AnswerListCallback; loadData passes true.
        ApiClient.request(url, null, new AnswerListCallback(this, refresh));
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in bindListeners are removed here. Otherwise the local
        // broadcast manager would keep delivering to, and holding, the destroyed activity.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(answerReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(questionReceiver);
        super.onDestroy();
    }

    /**
     * Opens an answer's detail screen. Each row's tag must be an ObjectHolder whose value is the
     * Answer.
     */
    class AnswerItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ObjectHolder holder = (ObjectHolder) v.getTag();
            QuestionWrap questionWrap = new QuestionWrap();
            // The current question is paired with the tapped answer, so the detail screen gets
            // both.
            questionWrap.setQuestion(question);
            questionWrap.setAnswer((Answer) holder.getValue());
            WikiNavigator.openAnswerDetail(context, questionWrap);
        }
    }

}
