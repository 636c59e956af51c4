/*
 * Merges a page of neighbouring photos into the detail screen's list, on the side given at
 * construction. An empty page marks that end as fully loaded. A non-empty page is either
 * prepended, with the current index shifted so the same photo stays shown, or appended. The
 * adapter is refreshed and the pager is moved to that index. Success, error code and network
 * failure each decrement the activity's pending request count.
 */
package com.teltalio.club.photo.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class PhotoDetailLoadCallback extends RequestCallBack<String> {

	final PhotoDetailActivity activity;
	/**
	 * Which end to extend: it is compared only with SIDE_NEXT, so any other value means the start
	 * of the list.
	 */
	private final int side;

	PhotoDetailLoadCallback(PhotoDetailActivity photoDetailActivity, int side) {
		this.activity = photoDetailActivity;
		this.side = side;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			List<Photo> siblings = ApiClient.fromJson(response.getData(), new PhotoListTypeToken(this)
					.getType());

			// SIDE_NEXT loads photos after the current ones, anything else loads photos before them
			if (siblings.isEmpty()) {
				if (side == PhotoDetailActivity.SIDE_NEXT) {
					activity.lastEndLoaded = true;
				} else {
					activity.firstEndLoaded = true;
				}
			} else {

				if (side != PhotoDetailActivity.SIDE_NEXT) {
					// Inserting each photo at index 0 in turn reverses the batch: siblings [A, B]
					// added to [X] give [B, A, X].
					for (Photo photo : siblings) {
						activity.photos.add(0, photo);
					}

					// Each prepended photo moves the shown one right by one; for example, index 2
					// with 3 new photos becomes 5.
					activity.currentIndex = activity.currentIndex + siblings.size();
				} else {
					activity.photos.addAll(siblings);
				}

				activity.adapter.notifyDataSetChanged();
				// The pager follows the shift too, also when its pages were not laid out yet.
				activity.viewPager.setCurrentItem(activity.currentIndex, false);
			}

		} else {
			// On an error code nothing is added and no end flag is set, so that side can still be
			// requested later.
			Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		activity.pendingRequests -= 1;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNetworkError();
		activity.pendingRequests -= 1;
	}

}
