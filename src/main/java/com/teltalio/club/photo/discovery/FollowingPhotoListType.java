/*
 * A Gson TypeToken subclass whose getType() yields List<Photo>; FollowingCallback uses it to
 * deserialize the following feed.
 */
package com.teltalio.club.photo.discovery;

import com.teltalio.club.photo.entity.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FollowingPhotoListType extends TypeToken<List<Photo>> {
    final FollowingCallback followingCallback;

    FollowingPhotoListType(FollowingCallback followingCallback) {
        this.followingCallback = followingCallback;
    }
}
