package com.teltalio.club.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.teltalio.club.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

/**
 * Album entry in the chat input extension panel. setupRongIM registers it for private, discussion,
 * group and customer service conversations.
 */
public class AlbumInputProvider extends  InputProvider.ExtendProvider {

	private RongContext context;

	HandlerThread thread;

    Handler handler;
	public AlbumInputProvider(RongContext context) {
		super(context);
		this.context = context;
		// Each instance starts its own background thread. Tasks posted to handler run there, off
		// the UI thread.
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
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sends one image message. The same URI is passed as both arguments of ImageMessage.obtain.
	 */
	class SendImageTask implements Runnable {
		
		Uri imageUri;
		
		public SendImageTask(Uri uri) {
			imageUri = uri;
		}

		@Override
		public void run() {
			ImageMessage imageMessage = ImageMessage.obtain(imageUri, imageUri);
			// When RongIM or its client is null, nothing is sent and no callback fires.
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
					// The conversation is read when the task runs, so the target is whichever
					// conversation is current then, not when the task was queued.
					RongIM.getInstance().getRongIMClient().sendImageMessage(getCurrentConversation().getConversationType(),  
							getCurrentConversation().getTargetId(), imageMessage, null, null, new SendImageMessageCallback(this));
			}
		}
		
	}

}
