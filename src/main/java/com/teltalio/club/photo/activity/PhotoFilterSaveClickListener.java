/*
 * Stores the filter in private preferences and returns RESULT_OK only when it differs from the
 * filter the screen started with. Otherwise it returns RESULT_CANCELED. In both cases the screen
 * closes.
 */
package com.teltalio.club.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltalio.club.common.entity.Car;
import com.google.gson.Gson;

class PhotoFilterSaveClickListener implements View.OnClickListener {

	final PhotoFilterActivity activity;

	PhotoFilterSaveClickListener(PhotoFilterActivity photoFilterActivity) {
		this.activity = photoFilterActivity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.filter.equals(activity.originalFilter)) {
			Car car = (Car) activity.carBrandLayout.getTag();
			// The chosen car is stored as Gson JSON, and an unlimited brand (null tag) is stored
			// as an empty string.
			String carJson = car != null ? new Gson().toJson(car) : "";
			// commit() writes synchronously, so the values are saved before the result is set and
			// the screen finishes.
			activity.getSharedPreferences("FILE_PHOTO_FILTER", Context.MODE_PRIVATE).edit()
					.putInt("PHOTO_FILTER_SEX", activity.filter.sex)
					.putInt("PHOTO_FILTER_NEAR", activity.filter.near)
					.putInt("PHOTO_FILTER_VIP", activity.filter.vip)
					.putString("PHOTO_FILTER_CARBRAND", carJson).commit();

			activity.setResult(Activity.RESULT_OK);
		} else {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}

}
