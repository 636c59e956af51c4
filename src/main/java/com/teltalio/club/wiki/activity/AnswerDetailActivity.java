/*
 * Shows one answer to a wiki question and lets the viewer vote on it, share it, open the question
 * or the author, and, when the viewer wrote it, edit or delete it. onCreate reads the QuestionWrap
 * extra and then sets up the title bar, views, listeners and content, in that order. The owner
 * flag set while setting up views decides which listeners are attached. Vote state comes from a
 * local database for each user, keyed by answer id, while deleting and voting go through
 * ApiClient. A local broadcast receiver is registered with the listeners and removed in onDestroy.
 */
package com.teltalio.club.wiki.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.ShareHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.photo.view.UserInfoViewHolder;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.teltalio.club.wiki.entity.VoteHistory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_answerdetail)
public class AnswerDetailActivity extends BaseActivity {

	/**
	 * Set from the intent in onCreate before any other step runs; every later method reads the
	 * question or answer from it.
	 */
	QuestionWrap questionWrap;
	
	private UserInfoViewHolder userInfoHolder;
	
	@ViewInject(R.id.tv_answerdetail_support)
	TextView supportView;
	
	@ViewInject(R.id.tv_answerdetail_support_num)
	TextView supportCountView;
	
	@ViewInject(R.id.tv_answerdetail_unsupport)
	TextView unsupportView;
	
	@ViewInject(R.id.ll_answerdetail_op)
	private LinearLayout opsContainer;

	@ViewInject(R.id.tv_answerdetail_delete)
	private TextView deleteView;
	
	@ViewInject(R.id.tv_answerdetail_modify)
	private TextView modifyView;
	
	@ViewInject(R.id.tv_answerdetail_question)
	private TextView questionView;
	
	@ViewInject(R.id.fl_answerdetail_container)
	private FrameLayout contentContainer;
	
	ShareHelper shareHelper;
	
	private BroadcastReceiver answerReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs first so the content view and the @ViewInject fields exist before the
		// base class and the setup methods below touch them.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		shareHelper = new ShareHelper(this);
		questionWrap = (QuestionWrap) getIntent().getSerializableExtra("questionWrap");
		initTitleBar();
		// initViews must run before bindListeners, because it creates userInfoHolder and sets
		// isOwner, which bindListeners both use.
		initViews();
		bindListeners();
		loadData();
	}
	
	/**
	 * Stays false unless initViews finds that the current user is the answer's author.
	 */
	private boolean isOwner = false;
	
	private void initTitleBar() {
		setTitle(AppConfig.ellipsize(questionWrap.getQuestion().getQuestion(), 12));
		titleBar.setRightIconResource(R.drawable.share_blue);
		titleBar.setRightIconClickListener(new AnswerShareListener(this));
	}


	private void initViews() {
		userInfoHolder = new UserInfoViewHolder(getWindow().getDecorView());
		userInfoHolder.applySizes();
		// Only on a match are the edit and delete controls shown; otherwise the container keeps
		// the visibility set in the layout.
		if (ClubApplication.getInstance().getCurrentUser().equals(questionWrap.getAnswer().getUser())) { // 当然回答者可以修改或删除回答
			isOwner = true;
			opsContainer.setVisibility(View.VISIBLE);
		}
		loadVoteState();
	}
	
	final void loadVoteState(){
		// The database is named after the current user's id, so each user's vote history is stored
		// apart.
		DbUtils db = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId().toString());
		try {
			Drawable supportSelectedIcon = getResources().getDrawable(R.drawable.wiki_support_selected);
			// setCompoundDrawables uses the drawable's own bounds, so each icon is given its
			// intrinsic size first; without bounds it would draw with no size.
			supportSelectedIcon.setBounds(0, 0, supportSelectedIcon.getIntrinsicWidth(), supportSelectedIcon.getIntrinsicHeight());
			Drawable unsupportSelectedIcon = getResources().getDrawable(R.drawable.wiki_unsupport_selected);
			unsupportSelectedIcon.setBounds(0, 0, unsupportSelectedIcon.getIntrinsicWidth(), unsupportSelectedIcon.getIntrinsicHeight());
			Drawable supportUnselectedIcon = getResources().getDrawable(R.drawable.wiki_support_unselected);
			supportUnselectedIcon.setBounds(0, 0, supportUnselectedIcon.getIntrinsicWidth(), supportUnselectedIcon.getIntrinsicHeight());
			Drawable unsupportUnselectedIcon = getResources().getDrawable(R.drawable.wiki_unsupport_unselected);
			unsupportUnselectedIcon.setBounds(0, 0, unsupportUnselectedIcon.getIntrinsicWidth(), unsupportUnselectedIcon.getIntrinsicHeight());
			// Looks up this user's earlier vote by the answer's id.
			VoteHistory history = db.findById(VoteHistory.class, questionWrap.getAnswer().getId());
			if(history != null){
				// A vote type of 1 highlights support; any other stored value highlights oppose.
				if(history.getVoteType() == 1){
					supportView.setCompoundDrawables(supportSelectedIcon, null, null, null);
					unsupportView.setCompoundDrawables(unsupportUnselectedIcon, null, null, null);
				}else{
					supportView.setCompoundDrawables(supportUnselectedIcon, null, null, null);
					unsupportView.setCompoundDrawables(unsupportSelectedIcon, null, null, null);
				}
			}else{
				// With no stored vote, both icons show as unselected.
				supportView.setCompoundDrawables(supportUnselectedIcon, null, null, null);
				unsupportView.setCompoundDrawables(unsupportUnselectedIcon, null, null, null);
			}
		} catch (DbException e) {
			// On a database error the icons are left as they were and the screen carries on.
			e.printStackTrace();
		}
	}
	
	private void bindListeners() {
		questionView.setOnClickListener(new OpenQuestionClickListener(this));
		userInfoHolder.userProfileView.setOnClickListener(new AnswerAuthorClickListener(this));
		supportView.setOnClickListener(new SupportVoteClickListener(this));
		unsupportView.setOnClickListener(new OpposeVoteClickListener(this));
		// Delete and modify get listeners only for the owner, matching the controls made visible
		// in initViews.
		if (isOwner) {
			deleteView.setOnClickListener(new DeleteAnswerClickListener(this));
			modifyView.setOnClickListener(new ModifyAnswerClickListener(this));
		}
		// 监听回答修改的广播，刷新回答详情界面
		answerReceiver = new AnswerModifiedReceiver(this);
		// Listens for the answer-modified broadcast; the receiver is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(context).registerReceiver(answerReceiver, new IntentFilter("ACTION_MODIFY_ANSWER"));
	}
	

	@Override
	public void loadData() {
		questionView.setText(questionWrap.getQuestion().getQuestion());
		userInfoHolder.bindUser(questionWrap.getAnswer().getUser());
		supportCountView.setText(String.valueOf(questionWrap.getAnswer().getSupportNum()));
		// The answer text is wrapped into an HTML page and rendered in a newly created WebView.
		String html = AppConfig.toHtmlPage(questionWrap.getAnswer().getAnswer());
		WebView webView = new WebView(context);
		webView.loadData(html, "text/html", "utf-8");
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Clearing the container first means a repeat call replaces the old WebView instead of
		// stacking a second one.
		contentContainer.removeAllViews();
		contentContainer.addView(webView, lp);
	}
	
	final void deleteAnswer() {
		// The answer id fills the URL's single placeholder, and the request is sent with no
		// parameters.
		String url = String.format("http://www.carforum.example/wiki/answer/delete/%s", questionWrap.getAnswer().getId());
		ApiClient.request(url, null, new DeleteAnswerCallback(this));
	}
	
	/**
	 * url is a format string whose %s gets the answer id; supportFlag is sent as the "reverse"
	 * parameter and also handed to VoteCallback together with the raw url.
	 */
	void vote(String url, final int supportFlag) {
		showLoading(false, null);
		// Both vote buttons stop taking clicks before the request, so no second vote can start
		// from them while this one is pending.
		supportView.setClickable(false);
		unsupportView.setClickable(false);
		ApiClient.RequestParams params = ApiClient.newParams().put("reverse", String.valueOf(supportFlag));
		ApiClient.request(String.format(url, questionWrap.getAnswer().getId()), params, new VoteCallback(this, supportFlag, url));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the share helper after the base handling.
		shareHelper.handleShareResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in bindListeners, so the receiver does not outlive the
		// activity.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(answerReceiver);
		super.onDestroy();
	}
	
}
