/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

/** The multiple editor: hands the picture on to its delegate unedited. */
public class TuEditMultipleComponent extends TuSdkComponent {

	/** The component's options. */
	public static class Option {

		private final TuEditMultipleOption editMultipleOption = new TuEditMultipleOption();

		public TuEditMultipleOption editMultipleOption() {
			return editMultipleOption;
		}
	}

	private final Activity activity;
	private final TuSdkComponentDelegate delegate;
	private final Option option = new Option();
	private final TuSdkResult result = new TuSdkResult();

	public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	public Option componentOption() {
		return option;
	}

	public Activity activity() {
		return activity;
	}

	public TuEditMultipleComponent setImage(Bitmap image) {
		result.image = image;
		return this;
	}

	public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo info) {
		result.imageSqlInfo = info;
		return this;
	}

	public TuEditMultipleComponent setTempFilePath(File file) {
		result.imageFile = file;
		return this;
	}

	public void showComponent() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				result.loadImage();
				delegate.onComponentFinished(result, null, null);
			}
		});
	}
}
