/*
 * Handles the server reply to a comment request for one photo comment. When the reply code is 0,
 * the comment is taken out of the photo's comment list and the adapter is told to redraw. Any
 * other code shows the server's message as a toast. A transport failure shows the generic network
 * error instead.
 */
package com.teltalio.club.photo.view;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.PhotoComment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentDeleteCallback extends RequestCallBack<String> {
	final PhotoDetailView.CommentItemClickListener owner;
	private final PhotoComment comment;

	CommentDeleteCallback(PhotoDetailView.CommentItemClickListener owner, PhotoComment comment) {
		super();
		this.owner = owner;
		this.comment = comment;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// List removal uses equals on PhotoComment, so this only has an effect if that same
			// entry is still in the list.
			owner.detailView.photo.getCommentList().remove(comment);
			owner.detailView.commentAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.detailView.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		Toast.makeText(owner.detailView.context, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}
