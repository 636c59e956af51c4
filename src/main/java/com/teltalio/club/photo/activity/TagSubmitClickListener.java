/*
 * Turns the typed label into a tag at the position that TagPositionListener last stored and adds
 * it to the container. It then clears the input, hides the keyboard and closes the popup.
 */
package com.teltalio.club.photo.activity;

import android.text.TextUtils;
import android.view.View;

import com.teltalio.club.util.AppConfig;
import com.teltalio.club.photo.entity.PhotoTag;

class TagSubmitClickListener implements View.OnClickListener {

	final TagActivity activity;

	TagSubmitClickListener(TagActivity tagActivity) {
		this.activity = tagActivity;
	}

	@Override
	public void onClick(View v) {
		String label = activity.tagInput.getText().toString();
		// An empty label does nothing: no tag is added and the popup and keyboard stay open.
		if (!TextUtils.isEmpty(label)) {
			PhotoTag tag = new PhotoTag();
			tag.setXratio(activity.touchX);
			tag.setYratio(activity.touchY);
			tag.setMessage(label);
			activity.tagContainer.addTag(tag);
			activity.tagInput.setText("");
			AppConfig.hideSoftInput(activity.context, activity.tagInput);
			activity.inputPopup.dismiss();
		}
	}

}
