/*
 * Handles the reply to one comment-page request started by PhotoDetailView.loadMoreComments. It
 * appends the decoded comments to the photo's list, or marks paging finished when the page is
 * empty. It clears the loadingComments flag on success and on failure, and that flag keeps page
 * requests from overlapping.
 */
package com.teltalio.club.photo.view;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.PhotoComment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class CommentPageCallback extends RequestCallBack<String> {

	final PhotoDetailView detailView;

	CommentPageCallback(PhotoDetailView detailView) {
		this.detailView = detailView;
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// 成功
			List<PhotoComment> comments = ApiClient.fromJson(
					response.getData(),
					new CommentListTypeToken(this).getType());
			// An empty page means nothing follows the last id. Setting noMoreComments stops
			// further loadMoreComments calls until a refresh resets it.
			if (comments.isEmpty()) {
				detailView.noMoreComments = true;
			} else {
				// The adapter was built on this same list object, so appending in place and
				// notifying is enough to show the new rows.
				detailView.photo.getCommentList().addAll(comments);
				detailView.commentAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(detailView.context, response.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Cleared on every path through onSuccess so the next last-item event can ask for another
		// page.
		detailView.loadingComments = false;
	}

	public void onFailure(HttpException e, String s) {
		detailView.loadingComments = false;
	}
}
