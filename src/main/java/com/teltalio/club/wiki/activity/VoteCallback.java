/*
 * Finishes a vote on the shown answer. When the server accepts it, the user's local vote record
 * for the answer is created, changed or deleted to match, the screen's vote state is reloaded and
 * the count from the response is shown. The support and oppose views are made clickable again
 * after success, an error code or a network failure.
 */
package com.teltalio.club.wiki.activity;

import android.util.Log;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.wiki.entity.VoteHistory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VoteCallback extends RequestCallBack<String> {

    final AnswerDetailActivity detail;
    /**
     * 0 means undo an existing vote or cast a first one; 1 means switch an existing vote to the
     * side named by url.
     */
    private final int voteType;
    /**
     * The unformatted endpoint template, compared by equals against the support template to decide
     * the side.
     */
    private final String url;

    VoteCallback(AnswerDetailActivity answerDetailActivity, int voteType, String url) {
        this.detail = answerDetailActivity;
        this.voteType = voteType;
        this.url = url;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            DbUtils db = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId().toString());
            try {
                VoteHistory history = db.findById(VoteHistory.class, detail.questionWrap.getAnswer().getId());
                if (history != null) {
                    // a vote type of 0 on an existing record undoes the earlier vote
                    if (voteType == 0) {
                        db.delete(history);
                    }
                    else {
                        // Only an exact match with the support template counts as support; any
                        // other url, a formatted one included, is stored as oppose, type 0.
                        if ("http://www.motorforum.example/wiki/answer/support/%s".equals(url)) {
                            history.setVoteType(1);
                        }
                        else {
                            history.setVoteType(0);
                        }
                        db.update(history);
                    }
                }
                else {
                    // With no record yet, e.g. a first support saves a record keyed by the answer
                    // id with type 1.
                    history = new VoteHistory(detail.questionWrap.getAnswer().getId().longValue());
                    if ("http://www.motorforum.example/wiki/answer/support/%s".equals(url)) {
                        history.setVoteType(1);
                    }
                    else {
                        history.setVoteType(0);
                    }
                    db.save(history);
                }

                detail.loadVoteState();
            }
            catch (DbException e) {
                Log.d(detail.className, "vote save", e);
            }

            // The count text is set even when the local record could not be saved.
            detail.supportCountView.setText(response.getData());
        }
        else {
            Toast.makeText(detail.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        detail.hideLoading();
        detail.supportView.setClickable(true);
        detail.unsupportView.setClickable(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        detail.showNetworkError();
        detail.supportView.setClickable(true);
        detail.unsupportView.setClickable(true);
    }
}
