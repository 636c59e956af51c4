/*
 * Logs each stage the chat client reports while sending one album image, naming the image by its
 * task's imageUri under the SendImageMessage tag.
 */
package com.teltalio.club.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Logs how an image picked from the album is sent.
 */
class SendImageMessageCallback extends RongIMClient.SendImageMessageCallback {

	/**
	 * Only imageUri is read from the task, to name the image in each log line.
	 */
	final AlbumInputProvider.SendImageTask task;

	SendImageMessageCallback(AlbumInputProvider.SendImageTask task) {
		this.task = task;
	}

	@Override
	public void onAttached(Message message) {
		Log.d("SendImageMessage", "attached " + task.imageUri);
	}

	@Override
	public void onError(Message message, RongIMClient.ErrorCode errorCode) {
		Log.d("SendImageMessage", "failed " + task.imageUri + ": " + errorCode);
	}

	@Override
	public void onSuccess(Message message) {
		Log.d("SendImageMessage", "sent " + task.imageUri);
	}

	/**
	 * Left empty, so progress updates write no log.
	 */
	@Override
	public void onProgress(Message message, int progress) {
	}
}
