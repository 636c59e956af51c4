/*
 * A full-screen viewer for one chat image. onCreate finds the PhotoView, wraps it in a
 * PhotoViewAttacher for zoom and pan, sets the title and then loads the intent's "photo" URI
 * through the shared ImageLoader. PhotoLoadingListener receives the loading events and works
 * directly on this activity's package-visible fields.
 */
package com.teltalio.club.chat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ChatPhotoActivity extends BaseActivity {
	PhotoView photoView;
	Bitmap bitmap;
	private Uri photoUri;
	Uri thumbnailUri;
	PhotoViewAttacher photoViewAttacher;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat_photo);
		super.onCreate(savedInstanceState);
		photoView = (PhotoView) findViewById(R.id.photoview_chat);
		// The attacher is created before any image is set, so the listener calls update() once the
		// bitmap arrives.
		photoViewAttacher = new PhotoViewAttacher(photoView);
		setupTitle();
		loadData();
	}

	private void setupTitle() {
		setTitle(R.string.title_activity_chat_photo);
	}

	@Override
	protected void loadData() {
		// "photo" is required: loadImage dereferences it. "thumbnail" may be absent and then stays
		// null.
		photoUri = (Uri) getIntent().getParcelableExtra("photo");
		thumbnailUri = (Uri) getIntent().getParcelableExtra("thumbnail");
		ImageLoader.getInstance().loadImage(photoUri.toString(), new PhotoLoadingListener(this));
	}

}
