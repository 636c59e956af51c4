/*
 * Posts the typed text as a new comment on the holder's photo and logs an analytics event; the
 * server's reply goes to CommentPostCallback.
 */
package com.teltalio.club.photo.adapter;

import android.view.View;

import com.teltalio.club.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

class ReplyClickListener implements View.OnClickListener {
	final PhotoFriendAdapter.PhotoFriendHolder holder;
	
	ReplyClickListener(PhotoFriendAdapter.PhotoFriendHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// 增加评论
		String url = String.format("https://api.sample.example/photo/comment/%s", holder.photo.getId());
		ApiClient.RequestParams params = ApiClient.newParams().put("message", holder.commentInput.input.getText().toString());
		String eventType = "PHOTO_COMMENT";
		// A reply target set by showCommentMenu adds its commentId and switches the event name;
		// without one, the comment goes to the photo itself.
		if (holder.commentInput.comment != null) {
			eventType = "PHOTO_COMMENT_TO";
			params.put("commentId", holder.commentInput.comment.getId().toString());
		}
		ApiClient.request(url, params, new CommentPostCallback(this));
		MobclickAgent.onEvent(holder.adapter.context, eventType);
	}
}
