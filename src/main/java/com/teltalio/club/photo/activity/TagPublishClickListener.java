/*
 * Moves from tagging to the publish screen, passing the image path. When tags exist, they are
 * serialized to JSON once, saved in the cache preferences and also passed as an extra.
 */
package com.teltalio.club.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.teltalio.club.photo.entity.PhotoTag;
import com.google.gson.Gson;

import java.util.List;

class TagPublishClickListener implements View.OnClickListener {

	final TagActivity activity;

	TagPublishClickListener(TagActivity tagActivity) {
		this.activity = tagActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PhotoPublishActivity.class);
		intent.putExtra("imageFile", activity.imagePath);

		List<PhotoTag> allTags = activity.tagContainer.getAllTags();
		// With no tags, neither the extra nor the cache entry is written by this click.
		if (!allTags.isEmpty()) {
			SharedPreferences sp = activity.context.getSharedPreferences("FILE_CACHE",
					Context.MODE_PRIVATE);
			String tagListJson = new Gson().toJson(allTags);
			// PhotoPublishSuccessCallback removes this entry after a successful publish.
			sp.edit().putString("PREF_PHOTO_TAG_LIST", tagListJson).commit();
			intent.putExtra("tagList", tagListJson);
		}

		activity.startActivity(intent);
	}

}
