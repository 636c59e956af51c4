/*
 * Subclasses Gson's TypeToken so that getType yields List<Notification> for parsing the
 * notification list response.
 */
package com.teltalio.club.chat.notification;

import com.teltalio.club.chat.entity.Notification;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NotificationListTypeToken extends TypeToken<List<Notification>> {

    final NotificationListCallback callback;

    NotificationListTypeToken(NotificationListCallback callback) {
        this.callback = callback;
    }
}
