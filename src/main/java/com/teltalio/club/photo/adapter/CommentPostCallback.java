/*
 * Handles the server's reply to posting a comment or a reply from a friend-feed row, reaching that
 * row through the ReplyClickListener that sent the request. On code 0 it parses the returned
 * comment, sets the current user on it, puts it at the head of the photo's comment list and
 * redraws the slots. Any other code shows the server's message instead.
 */
package com.teltalio.club.photo.adapter;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.entity.PhotoComment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class CommentPostCallback extends RequestCallBack<String> {
	final ReplyClickListener replyListener;
	
	CommentPostCallback(ReplyClickListener replyListener) {
		this.replyListener = replyListener;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			PhotoComment newComment = ApiClient.fromJson(response.getData(), PhotoComment.class);
			// Overwrites any user parsed from the response data with the signed-in user.
			newComment.setUser(ClubApplication.getInstance().getCurrentUser());
			List<PhotoComment> comments = replyListener.holder.photo.getCommentList();
			// Index 0 puts the new comment first, so it lands in the first of the three visible
			// slots.
			comments.add(0, newComment);
			replyListener.holder.refreshComments();
		} else {
			Toast.makeText(replyListener.holder.adapter.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		// Runs on success and on an error code alike, clearing the field and the reply target. The
		// failure path below only hides the keyboard, so the typed text stays there.
		replyListener.holder.resetCommentInput();
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(replyListener.holder.adapter.context, R.string.error_network, Toast.LENGTH_SHORT).show();
		AppConfig.hideSoftInput(replyListener.holder.adapter.context, replyListener.holder.commentInput.input);
	}
}
