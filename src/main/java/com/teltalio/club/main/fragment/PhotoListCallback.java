/*
 * Handles the reply to a photo-list request for UserDetailFragment. On success it either replaces
 * the fragment's photo list or appends a page to it, depending on the refresh flag. Every outcome
 * clears the fragment's loadingPhotos flag and ends the grid's refresh animation, so a new load
 * can start.
 */
package com.teltalio.club.main.fragment;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class PhotoListCallback extends RequestCallBack<String> {

	final UserDetailFragment fragment;
	/**
	 * true replaces the whole list; false appends the reply as the next page.
	 */
	private final boolean refresh;

	PhotoListCallback(UserDetailFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse apiResponse = ApiClient
				.parseResponse(responseInfo.result);

		// A code of 0 means success; any other code is shown to the user as a toast and the list
		// stays as it was.
		if (apiResponse.getCode() == 0) {
			List<Photo> photos = ApiClient.fromJson(apiResponse.getData(),
					new PhotoListTypeToken(this).getType());

			if (refresh) {
				// The list is cleared before it is refilled, so a refresh that returns no photos
				// leaves the grid empty.
				fragment.photos.clear();
				fragment.photos.addAll(photos);
				fragment.galleryAdapter.notifyDataSetChanged();
			} else {
				// an empty page means there is nothing more to load
				if (photos.isEmpty()) {
					// Once set, endReached records that there are no more pages; this callback
					// never clears it.
					fragment.endReached = true;
				} else {
					fragment.photos.addAll(photos);
					fragment.galleryAdapter.notifyDataSetChanged();
				}
			}

		} else {
			Toast.makeText(fragment.activity, apiResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		// This runs after both success and server-error replies, so a rejected request does not
		// leave loading stuck at true.
		fragment.loadingPhotos = false;
		fragment.galleryGrid.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure leaves the photo list and endReached untouched.
		fragment.showNetworkError();
		fragment.loadingPhotos = false;
		fragment.galleryGrid.onRefreshComplete();
	}

}
