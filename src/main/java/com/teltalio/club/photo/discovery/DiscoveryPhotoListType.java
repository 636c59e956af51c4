/*
 * A Gson TypeToken subclass whose getType() yields List<DiscoveryPhoto>; DiscoveryLoadCallback
 * uses it to deserialize each reply's data.
 */
package com.teltalio.club.photo.discovery;

import com.teltalio.club.photo.entity.DiscoveryPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DiscoveryPhotoListType extends TypeToken<List<DiscoveryPhoto>> {
    final DiscoveryLoadCallback discoveryLoadCallback;

    DiscoveryPhotoListType(DiscoveryLoadCallback discoveryLoadCallback) {
        this.discoveryLoadCallback = discoveryLoadCallback;
    }
}
