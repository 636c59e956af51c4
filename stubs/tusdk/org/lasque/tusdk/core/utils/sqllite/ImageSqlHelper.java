/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.core.utils.sqllite;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Finds a gallery picture's file. */
public class ImageSqlHelper {

	/** The file path of the picture at the gallery Uri, or of a file Uri. */
	public static ImageSqlInfo getImageInfo(Context context, Uri uri) {
		ImageSqlInfo info = new ImageSqlInfo();
		if ("file".equals(uri.getScheme())) {
			info.path = uri.getPath();
			return info;
		}
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				info.path = cursor.getString(0);
			}
		}
		return info;
	}
}
