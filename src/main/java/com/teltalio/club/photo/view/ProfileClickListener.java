/*
 * Opens the detail screen for the author of whichever photo the PhotoView holds at click time.
 */
package com.teltalio.club.photo.view;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

class ProfileClickListener implements View.OnClickListener {
    final PhotoView photoView;

    ProfileClickListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        UserNavigator.openUserDetail(photoView.getContext(), photoView.photo.getUser());
    }
}
