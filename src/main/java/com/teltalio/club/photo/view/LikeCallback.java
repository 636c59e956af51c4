/*
 * Finishes a like that PhotoView.ActionClickListener has already shown on screen. On success it
 * records the photo in the current user's LikeHistory table, which toggleLike and bind read to
 * decide liked state. On a server error or network failure it calls undoLike to revert the icon,
 * count and first list entry. Both success and failure clear likeInProgress at the end.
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

class LikeCallback extends RequestCallBack<String> {
    final PhotoView.ActionClickListener actionHandler;

    LikeCallback(PhotoView.ActionClickListener actionClickListener) {
        this.actionHandler = actionClickListener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            DbUtils dbUtils;
            try {
                dbUtils = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId()
                        .toString());
                // Saving only when no row exists keeps a repeated like from inserting a second
                // record with the same photo id.
                if (dbUtils.findById(LikeHistory.class, this.actionHandler.photoView.photo.getId()) == null) {
                    dbUtils.save(new LikeHistory(this.actionHandler.photoView.photo.getId().longValue()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.actionHandler.photoView.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            // undoLike removes index 0, relying on addLike having put this like at the front of
            // the list.
            this.actionHandler.undoLike();
        }
        this.actionHandler.likeInProgress = false;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.actionHandler.photoView.getContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
        this.actionHandler.undoLike();
        this.actionHandler.likeInProgress = false;
    }
}
