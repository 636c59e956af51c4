/*
 * Shows a photo in a pager and extends the list in both directions by requesting the same user's
 * sibling photos as paging nears either end. The LinkedList is shared with the adapter, and
 * currentIndex, the two end flags and pendingRequests gate loading. A local broadcast receiver
 * handles remove and share actions, and share results are handed to ShareHelper.
 */
package com.teltalio.club.photo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ShareHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.photo.adapter.PhotoPagerAdapter;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedList;

@ContentView(R.layout.activity_photodetail)
public class PhotoDetailActivity extends BaseActivity {

	@ViewInject(R.id.vp_photodetail)
	ViewPager viewPager;

	LinkedList<Photo> photos = new LinkedList<Photo>();
	int currentIndex = -1;

	boolean lastEndLoaded = false;
	boolean firstEndLoaded = false;
	int pendingRequests = 0;

	PhotoPagerAdapter adapter;

	private BroadcastReceiver receiver;

	private static final int SIDE_PREVIOUS = 0;
	static final int SIDE_NEXT = 1;
	private static final int PREFETCH_THRESHOLD = 3;

	ShareHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		shareHelper = new ShareHelper(this);

		// The launching intent must carry a serializable "photo" extra; without it the activity
		// fails at once with IllegalArgumentException.
		Photo photo = (Photo) getIntent().getSerializableExtra("photo");
		if (photo == null) {
			throw new IllegalArgumentException("Photo is null");
		} else {
			photos.add(photo);
			currentIndex = 0;
		}

		adapter = new PhotoPagerAdapter(context, photos);
		viewPager.setAdapter(adapter);

		// On open the list holds one photo at index 0, so both checks pass (0 > 1 - 3 and 0 < 3)
		// and two requests go out, one per side.
		loadSiblingsIfNeeded();

		setupListeners();
		setupTitle();

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REMOVE_PHOTO");
		filter.addAction("ACTION_SHARE_PHOTO");
		// receiver is only created inside setupListeners above, so this registration must stay
		// after that call.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				filter);
	}

	private void setupTitle() {
		titleBar.setCenterText(getString(R.string.title_activity_photodetail));
	}

	private void setupListeners() {

		viewPager.addOnPageChangeListener(new PhotoDetailPageListener(this));

		receiver = new PhotoDetailReceiver(this);

	}

	final void share(Photo photo) {

		showLoading(false, null);
		ApiClient.request(String.format("http://www.driverhub.example/photo/shareurl/%s",
				photo.getId()), null, new PhotoShareCallback(this, photo));

	}

	final void loadSiblingsIfNeeded() {

		if (pendingRequests > 0) {
			// don't start new requests until previous finishes
			return;
		}

		// Near the tail: with 10 photos, index 8 gives 8 > 7, so the next side is fetched anchored
		// on the last photo; index 7 does not trigger it.
		if (!lastEndLoaded && currentIndex > photos.size() - PREFETCH_THRESHOLD) {
			loadSibling(photos.peekLast(), SIDE_NEXT);
		}

		if (!firstEndLoaded && currentIndex < PREFETCH_THRESHOLD) {
			loadSibling(photos.peekFirst(), SIDE_PREVIOUS);
		}
	}

	private void loadSibling(Photo photo, int side) {

		// Raised before sending, so loadSiblingsIfNeeded ignores calls until the count is back to
		// zero.
		++pendingRequests;

		// The path carries the anchor photo's user id, its photo id and the side, 0 for previous
		// or 1 for next.
		ApiClient.request(String.format(
				"http://www.driverhub.example/photo/sibling/%s/%s/%s", photo
						.getUser().getId(), photo.getId(), side), null,
				new PhotoDetailLoadCallback(this, side));

	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.shareHelper.handleShareResult(requestCode, resultCode, data);
	}

}
