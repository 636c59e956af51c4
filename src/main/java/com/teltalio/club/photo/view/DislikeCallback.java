/*
 * Finishes an unlike that PhotoView.ActionClickListener has already applied on screen. On success
 * it deletes the photo's LikeHistory row from the current user's local database, so the next
 * toggle treats the photo as not liked. On a server error or network failure it calls restoreLike
 * to put the icon, count and list entry back. Both callbacks end by clearing likeInProgress, which
 * unblocks the next like or unlike tap.
 */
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

class DislikeCallback extends RequestCallBack<String> {
    final PhotoView.ActionClickListener actionHandler;
    /**
     * Index the user's like was removed from in the photo's like list, or -1 when it was not among
     * the scanned entries; restoreLike reinserts only when it is not -1.
     */
    private final int position;

    DislikeCallback(PhotoView.ActionClickListener actionClickListener, int position) {
        this.actionHandler = actionClickListener;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            DbUtils dbUtils;
            try {
                // The database is named after the current user's id, so each user keeps a separate
                // like history.
                dbUtils = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId()
                        .toString());
                LikeHistory history = dbUtils.findById(LikeHistory.class, this.actionHandler.photoView.photo.getId());
                // A missing row is simply left alone, so a repeated unlike does nothing here.
                if (history != null) {
                    dbUtils.delete(history);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.actionHandler.photoView.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            this.actionHandler.restoreLike(this.position);
        }
        this.actionHandler.likeInProgress = false;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.actionHandler.photoView.getContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
        this.actionHandler.restoreLike(this.position);
        this.actionHandler.likeInProgress = false;
    }
}
