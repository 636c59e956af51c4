/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/** Takes a picture with the camera and sends it to the conversation. */
public class CameraInputProvider extends InputProvider.ExtendProvider {

	private static final int REQUEST_CAMERA = 0x5201;

	private File photo;

	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(android.R.drawable.ic_menu_camera);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "Camera";
	}

	@Override
	public void onPluginClick(View view) {
		Context context = view.getContext();
		File folder = context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
		photo = new File(folder, "rong_camera_" + System.currentTimeMillis() + ".jpg");
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)),
				REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photo != null && photo.length() > 0) {
			Conversation conversation = getCurrentConversation();
			Uri uri = Uri.fromFile(photo);
			RongIM.getInstance().send(conversation.getConversationType(), conversation.getTargetId(),
					ImageMessage.obtain(uri, uri), null);
		}
	}
}
