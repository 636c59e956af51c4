/*
 * Handles a tap on the oppose button by looking up this user's stored vote on the answer and
 * choosing which vote request the answer screen sends; VoteCallback later records the result.
 */
package com.teltalio.club.wiki.activity;

import android.util.Log;
import android.view.View;

import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.wiki.entity.VoteHistory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class OpposeVoteClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    OpposeVoteClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // Vote history lives in a database named after the current user's id, so each user has
        // their own records.
        DbUtils db = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId().toString());
        try {
            VoteHistory history = db.findById(VoteHistory.class, detail.questionWrap.getAnswer().getId());
            if (history != null) {
                // Type 0 is an earlier oppose, and the support template with type 0 undoes it; an
                // earlier support switches to oppose with type 1.
                if (history.getVoteType() == 0) {
                    detail.vote("http://www.motorforum.example/wiki/answer/support/%s", 0);
                }
                else {
                    detail.vote("http://www.motorforum.example/wiki/answer/unsupport/%s", 1);
                }
            }
            else {
                detail.vote("http://www.motorforum.example/wiki/answer/unsupport/%s", 0);
            }
        }
        catch (DbException e) {
            Log.d(detail.className, "vote findById", e);
        }
    }
}
