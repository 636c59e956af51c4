/*
 * Adds a picture entry to the chat input's extension panel. Clicking it opens PhotoPickerActivity
 * in file-returning mode with request code 113. An OK result for that code becomes a SendImageTask
 * posted to a HandlerThread that the constructor starts. The task builds an ImageMessage from the
 * file URI and sends it through the IM client to the conversation this provider currently serves,
 * using a SendImageMessageCallback.
 */
package com.teltalio.club.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.photo.activity.PhotoPickerActivity;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

public class AlbumInputProvider extends  InputProvider.ExtendProvider {

	private RongContext context;

	HandlerThread thread;

    Handler handler;
	public AlbumInputProvider(RongContext context) {
		super(context);
		this.context = context;
		// Each provider instance gets its own background looper. The thread must be started before
		// getLooper(), because getLooper() returns null for a thread that is not alive.
		thread = new HandlerThread("RongDemo");
        thread.start();
        handler = new Handler(thread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_picture);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "相册";
	}

	@Override
	public void onPluginClick(View view) {
		Intent intent = new Intent(view.getContext(), PhotoPickerActivity.class);
		intent.putExtra("ACTIVITY_MODE", PhotoPickerActivity.MODE_RETURN_FILE);
		// The request code 113 must match the check in onActivityResult, or the picked file is
		// ignored.
		startActivityForResult(intent, 113);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers the picture's file; it is sent on this provider's own thread.
		if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
			handler.post(new SendImageTask(Uri.fromFile(new File(data.getStringExtra("imageFile")))));
		}
	}
	
	class SendImageTask implements Runnable {
		
		Uri imageUri;
		
		public SendImageTask(Uri uri) {
			imageUri = uri;
		}

		@Override
		public void run() {
			// The same file URI is passed as both arguments of obtain.
			ImageMessage imageMessage = ImageMessage.obtain(imageUri, imageUri);
			// If either the IM instance or its client is null, the task ends without sending and
			// without reporting anything.
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
					// getCurrentConversation() is read when the task runs on the worker thread,
					// not when the picture was picked.
					RongIM.getInstance().getRongIMClient().sendImageMessage(getCurrentConversation().getConversationType(),  
							getCurrentConversation().getTargetId(), imageMessage, null, null, new SendImageMessageCallback(this));
			}
		}
		
	}

}
