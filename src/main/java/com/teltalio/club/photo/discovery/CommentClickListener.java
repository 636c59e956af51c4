/*
 * Click handler for the comment publish button; it sends a comment for the photo most recently
 * chosen by a double tap.
 */
package com.teltalio.club.photo.discovery;

import android.view.View;

import com.teltalio.club.photo.entity.Photo;

class CommentClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    CommentClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Photo target = fragment.inputHolder.photo;
        // The photo is assigned in DiscoveryFragment's double-tap handler; while it is null the
        // click does nothing.
        if (target != null) {
            fragment.submitComment(target);
        }
    }
}
