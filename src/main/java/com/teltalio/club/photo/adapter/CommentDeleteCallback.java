/*
 * Handles the server's reply to a request to delete one comment in a friend-feed row. On result
 * code 0 it removes that comment from the photo's own comment list and redraws the holder's
 * comment slots. On any other code it shows the server's message, and on a failed request a
 * network-error toast.
 */
package com.teltalio.club.photo.adapter;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.PhotoComment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentDeleteCallback extends RequestCallBack<String> {
	final PhotoFriendAdapter.PhotoFriendHolder holder;
	private final PhotoComment comment;
	CommentDeleteCallback(PhotoFriendAdapter.PhotoFriendHolder holder, PhotoComment comment) {
		this.holder = holder;
		this.comment = comment;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// 删除评论成功，修改评论列表
			holder.photo.getCommentList().remove(comment);
			holder.refreshComments();
		} else {
			Toast.makeText(holder.adapter.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(holder.adapter.context, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}
