/*
 * Opens the photo picker in its return-file mode. The picked file comes back through
 * WikiInputActivity.onActivityResult under request code 102.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.photo.activity.PhotoPickerActivity;

class GalleryClickListener implements View.OnClickListener {

    final WikiInputActivity activity;

    GalleryClickListener(WikiInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PhotoPickerActivity.class);
        intent.putExtra("ACTIVITY_MODE", PhotoPickerActivity.MODE_RETURN_FILE);
        // This code must match the 102 that onActivityResult checks.
        activity.startActivityForResult(intent, 102);
    }

}
