/*
 * Applies a freshly loaded photo detail to the Photo the detail view already holds. Tags, likes,
 * like count, comments and comment count are copied across, and the comment rows and the header's
 * likes are redrawn. The pull-to-refresh spinner is stopped on success, on a server error and on a
 * network failure.
 */
package com.teltalio.club.photo.view;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PhotoDetailLoadCallback extends RequestCallBack<String> {

	final PhotoDetailView detailView;

	PhotoDetailLoadCallback(PhotoDetailView detailView) {
		this.detailView = detailView;
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			Photo fullPhoto = ApiClient.fromJson(response.getData(), Photo.class);
			// 更新标签、赞列表
			detailView.photo.setTagList(fullPhoto.getTagList());
			detailView.photo.setLikeList(fullPhoto.getLikeList());
			detailView.photo.setLikeNum(fullPhoto.getLikeNum());
			// 更新评论列表
			detailView.photo.getCommentList().clear();
			detailView.photo.getCommentList().addAll(
					fullPhoto.getCommentList());
			detailView.photo.setCommentNum(fullPhoto.getCommentNum());

			detailView.commentAdapter.notifyDataSetChanged();
			detailView.photoView.refreshLikes();
		} else {
			Toast.makeText(detailView.context, response.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		detailView.listView.onRefreshComplete();
	}

	public void onFailure(HttpException e, String s) {
		detailView.listView.onRefreshComplete();
	}
}
