package com.teltalio.club.photo.view;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.entity.LikeHistory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Confirms or rolls back the optimistic like made in addLike.
 */
class LikeCallback extends RequestCallBack<String> {
    final PhotoView.ActionClickListener actionHandler;

    LikeCallback(PhotoView.ActionClickListener actionClickListener) {
        this.actionHandler = actionClickListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        ApiResponse re = ApiClient.parseResponse(arg0.result);
        if (re.getCode() == 0) {
            DbUtils dbUtils;
            try {
                dbUtils = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId()
                        .toString());
                // The existence check keeps a single history row per photo ID.
                if (((LikeHistory) dbUtils.findById(LikeHistory.class, this.actionHandler.photoView.photo.getId())) == null) {
                    dbUtils.save(new LikeHistory(this.actionHandler.photoView.photo.getId().longValue()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.actionHandler.photoView.getContext(), re.getMessage(), 0).show();
            // Rolls back the icon, the count and the index 0 entry that addLike added.
            this.actionHandler.undoLike();
        }
        // Cleared on every path, so the next toggle can proceed.
        this.actionHandler.likeInProgress = false;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Toast.makeText(this.actionHandler.photoView.getContext(), R.string.error_network, 0).show();
        this.actionHandler.undoLike();
        this.actionHandler.likeInProgress = false;
    }
}
