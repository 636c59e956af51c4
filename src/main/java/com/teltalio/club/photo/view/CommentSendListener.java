/*
 * Posts the text in the comment bar as a comment on the shown photo, adding the chosen comment's
 * id when replying. It logs an analytics event whose name shows which of the two cases applied.
 */
package com.teltalio.club.photo.view;

import android.view.View;

import com.teltalio.club.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

class CommentSendListener implements View.OnClickListener {

	final PhotoDetailView detailView;

	CommentSendListener(PhotoDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		String url = String.format("https://www.photoapp.example/photo/comment/%s", detailView.photo.getId());
		ApiClient.RequestParams params = ApiClient.newParams().put(
				"message",
				detailView.commentBar.input
						.getText().toString());
		String eventId = "PHOTO_COMMENT";
		// A non-null target is set by tapping another user's comment in the list; its id turns the
		// post into a reply.
		if (detailView.commentBar.comment != null) {
			eventId = "PHOTO_COMMENT_TO";
			params.put("commentId",
					detailView.commentBar.comment.getId()
							.toString());
		}
		ApiClient.request(url, params,
				new CommentSendCallback(this));

		MobclickAgent.onEvent(detailView.context, eventId);
	}
}
