/*
 * Handles a tap on the support button by looking up this user's stored vote on the answer and
 * choosing which vote request the answer screen sends; VoteCallback later records the result.
 */
package com.teltalio.club.wiki.activity;

import android.util.Log;
import android.view.View;

import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.wiki.entity.VoteHistory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class SupportVoteClickListener implements View.OnClickListener {

    final AnswerDetailActivity detail;

    SupportVoteClickListener(AnswerDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        DbUtils db = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId().toString());
        try {
            VoteHistory history = db.findById(VoteHistory.class, detail.questionWrap.getAnswer().getId());
            if (history != null) {
                // Type 1 is an earlier support, and the unsupport template with type 0 undoes it.
                // An earlier oppose switches to support with type 1, and with no record a first
                // support goes out with type 0.
                if (history.getVoteType() == 1) {
                    detail.vote("http://www.motorforum.example/wiki/answer/unsupport/%s", 0);
                }
                else {
                    detail.vote("http://www.motorforum.example/wiki/answer/support/%s", 1);
                }
            }
            else {
                detail.vote("http://www.motorforum.example/wiki/answer/support/%s", 0);
            }
        }
        catch (DbException e) {
            Log.d(detail.className, "vote findById", e);
        }
    }
}
