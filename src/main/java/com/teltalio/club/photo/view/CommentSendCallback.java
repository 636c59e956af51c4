/*
 * Finishes a comment post sent by CommentSendListener. On a zero code it reloads the photo detail
 * so the new comment appears; otherwise it shows the server's message. After any server reply it
 * drops the reply target and empties the input. On a network failure it only shows an error and
 * leaves the typed text in place. Both paths hide the keyboard.
 */
package com.teltalio.club.photo.view;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.util.AppConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentSendCallback extends RequestCallBack<String> {

	final CommentSendListener clickListener;

	CommentSendCallback(CommentSendListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// 评论成功
			clickListener.detailView.refreshComments();
		} else {
			Toast.makeText(clickListener.detailView.context,
					response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// 去除回复
		clickListener.detailView.commentBar.comment = null;
		clickListener.detailView.commentBar.input
				.setText("");
		AppConfig.hideSoftInput(clickListener.detailView.context,
				clickListener.detailView.commentBar.input);
	}

	public void onFailure(HttpException e, String s) {
		Toast.makeText(clickListener.detailView.context,
				R.string.error_network, Toast.LENGTH_SHORT).show();
		AppConfig.hideSoftInput(clickListener.detailView.context,
				clickListener.detailView.commentBar.input);
	}
}
