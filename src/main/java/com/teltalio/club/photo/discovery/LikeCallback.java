/*
 * Records a liked photo locally once the server accepts the like. It stores a LikeHistory keyed by
 * the photo id in a database named after the current user's id, so each user has a separate
 * history.
 */
package com.teltalio.club.photo.discovery;

import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.entity.LikeHistory;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LikeCallback extends RequestCallBack<String> {

    final DiscoveryFragment fragment;

    private final Photo photo;

    LikeCallback(DiscoveryFragment fragment, Photo photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            try {
                DbUtils db = DbUtils.create(ClubApplication.getInstance(),
                        ClubApplication.getInstance().getCurrentUser().getId().toString());
                LikeHistory history = db.findById(LikeHistory.class, photo.getId());
                // Saved only if absent, so liking the same photo twice keeps one row.
                if (history == null) {
                    history = new LikeHistory(photo.getId());
                    db.save(history);
                }
            } catch (DbException e) {
                // Database errors are only logged; the like the server already accepted is not
                // undone.
                Log.e(fragment.className, "like", e);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }

}
