/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.impl.components.edit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;

/** The cutter: crops the picture to the asked ratio and gives the result to its delegate. */
public class TuEditCuterFragment extends TuFragment {

	public interface TuEditCuterFragmentDelegate {
		void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

		void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment, TuSdkResult result);

		boolean onTuEditCuterFragmentEditedAsync(TuEditCuterFragment fragment, TuSdkResult result);
	}

	private final boolean square;
	private final TuSdkResult input = new TuSdkResult();
	private TuEditCuterFragmentDelegate delegate;

	TuEditCuterFragment(boolean square) {
		this.square = square;
	}

	public void setImage(Bitmap image) {
		input.image = image;
	}

	public void setTempFilePath(File file) {
		input.imageFile = file;
	}

	public void setImageSqlInfo(ImageSqlInfo info) {
		input.imageSqlInfo = info;
	}

	public void setDelegate(TuEditCuterFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	public void hubDismissRightNow() {
	}

	public void dismissActivity() {
	}

	/** Crops on the main thread, after the caller's own work. */
	public void cut() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				Bitmap image = input.loadImage();
				if (image == null) {
					delegate.onComponentError(TuEditCuterFragment.this, input, new Error("no picture to cut"));
					return;
				}
				TuSdkResult result = new TuSdkResult();
				int side = Math.min(image.getWidth(), image.getHeight());
				result.image = square ? Bitmap.createBitmap(image, (image.getWidth() - side) / 2,
						(image.getHeight() - side) / 2, side, side) : image;
				result.imageFile = input.imageFile;
				result.imageSqlInfo = input.imageSqlInfo;
				delegate.onTuEditCuterFragmentEdited(TuEditCuterFragment.this, result);
			}
		});
	}
}
