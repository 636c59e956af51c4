/*
 * Opens PhotoDetailActivity for a tapped cell in the user's photo grid, passing that cell's Photo
 * as an extra.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.entity.Photo;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	
	final UserDetailFragment fragment;
	
	PhotoItemClickListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The Photo is read from the tapped view's tag, not looked up by position, so the grid
		// adapter must tag each cell view with its Photo.
		Photo photo = (Photo) view.getTag();
		Intent intent = new Intent(fragment.activity, PhotoDetailActivity.class);
		intent.putExtra("photo", photo);
		// The activity is started through the fragment, not through fragment.activity.
		fragment.startActivity(intent);
	}
}
