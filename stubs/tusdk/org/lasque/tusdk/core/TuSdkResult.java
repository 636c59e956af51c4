/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import java.io.File;

/** A picture on its way through the editor: as a bitmap, a file, or a gallery entry. */
public class TuSdkResult {

	public File imageFile;
	public ImageSqlInfo imageSqlInfo;
	public Bitmap image;

	/** The bitmap, else the file's or the gallery entry's picture, or null. */
	public Bitmap loadImage() {
		if (image == null && imageFile != null) {
			image = android.graphics.BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		}
		if (image == null && imageSqlInfo != null && imageSqlInfo.path != null) {
			image = android.graphics.BitmapFactory.decodeFile(imageSqlInfo.path);
		}
		return image;
	}

	@Override
	public String toString() {
		return "TuSdkResult[file=" + imageFile + ", path=" + (imageSqlInfo == null ? null : imageSqlInfo.path) + ", image="
				+ (image == null ? null : image.getWidth() + "x" + image.getHeight()) + "]";
	}
}
