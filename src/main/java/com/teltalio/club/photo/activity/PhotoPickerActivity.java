/*
 * Bottom-anchored picker that takes a photo with the camera or picks one from the gallery, then
 * acts by mode. MODE_RETURN_FILE scales the image straight into editFile and returns its path, and
 * MODE_CROP runs the TuSdk cutter and returns the cropped file. Any other mode goes from the
 * cutter into the multi-edit component and then opens TagActivity. photoFile is the camera target
 * and editFile the single output, both fixed names in the external cache directory, so each run
 * overwrites the last.
 */
package com.teltalio.club.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterOption;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

/**
 * 拍照、从相册中选择对话框
 */
public class PhotoPickerActivity extends BaseActivity {

	private TuSdkHelperComponent helper;

	File photoFile;
	private File editFile;

	private int mode;
	private int outputWidth;
	private int outputHeight;

	public static final int MODE_CROP = 0;
	public static final int MODE_MULTI_EDIT = 1;
	public static final int MODE_RETURN_FILE = 2;

	/**
	 * 修饰组件
	 */
	TuEditMultipleComponent editComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Missing extras default to crop mode and a 960 by 960 output.
		mode = getIntent().getIntExtra("ACTIVITY_MODE", MODE_CROP);
		outputWidth = getIntent().getIntExtra("outputX", 960);
		outputHeight = getIntent().getIntExtra("outputY", 960);

		// Pins the window to the bottom edge at full width and only as tall as its content.
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		setContentView(R.layout.layout_dialog_photo);

		helper = new TuSdkHelperComponent(this);

		photoFile = new File(context.getExternalCacheDir() + File.separator
				+ "photo.tmp");
		editFile = new File(context.getExternalCacheDir() + File.separator
				+ "photoedit.tmp");

		bindClicks();
	}

	private void bindClicks() {
		TextView photoView = (TextView) findViewById(R.id.tv_photo);
		TextView galleryView = (TextView) findViewById(R.id.tv_gallery);
		TextView cancelView = (TextView) findViewById(R.id.tv_photo_cancel);

		photoView.setOnClickListener(new PhotoClickListener(this));
		galleryView.setOnClickListener(new GalleryClickListener(this));
		cancelView.setOnClickListener(new PhotoPickerBackClickListener(this));
	}

	/**
	 * Any other request code, a non-OK result, or a camera result with no photoFile on disk leaves
	 * the activity open without setting a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/* 拍照返回 */
		if (requestCode == 105
				&& resultCode == RESULT_OK) {
			// 相机把照片写入photoFile(EXTRA_OUTPUT)，不论是否返回intent
			if (photoFile.exists()) {
				// 获取本地拍照后的图片
				TuSdkResult result = new TuSdkResult();
				// The camera path fills only imageFile and the gallery path below fills only
				// imageSqlInfo; neither sets image, so the cutter gets a null bitmap plus one of
				// the two sources.
				result.imageFile = photoFile;
				if (mode == MODE_RETURN_FILE) {
					saveCropped(photoFile.getAbsolutePath());
					Intent intent = new Intent();
					intent.putExtra("imageFile", editFile.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					openCuter(result);
				}
			}
		}
		/* 从相册中返回 */
		else if (requestCode == 104
				&& resultCode == RESULT_OK) {
			// Gallery result: data must be non-null and carry the picked image's Uri, which
			// ImageSqlHelper resolves to image info including its path.
			Uri uri = data.getData();
			TuSdkResult result = new TuSdkResult();
			result.imageSqlInfo = ImageSqlHelper.getImageInfo(this, uri);

			if (mode == MODE_RETURN_FILE) {
				saveCropped(result.imageSqlInfo.path);
				Intent intent = new Intent();
				intent.putExtra("imageFile", editFile.getAbsolutePath());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				openCuter(result);
			}

		}
	}

	private void saveCropped(String imagePath) {
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
				"file://" + imagePath);
		// Fits the width to outputWidth and keeps the aspect ratio, with outputHeight unused: a
		// 3000 by 2000 image with outputWidth 960 gives scale 3.125 and height 640.
		float scale = (float) bitmap.getWidth() / outputWidth;
		AppConfig.saveBitmap(bitmap, editFile.getAbsolutePath(), outputWidth,
				(int) (bitmap.getHeight() / scale));
		// The bitmap is recycled after saving, so it must not be used past this point.
		bitmap.recycle();
	}

	/**
	 * 裁减图片
	 */
	private void openCuter(TuSdkResult result) {

		// Mirror and rotate are enabled, and nothing is saved to the album or a temp file; the
		// edited bitmap comes back through CuterEditDelegate.
		TuEditCuterOption fragmentOption = new TuEditCuterOption();
		fragmentOption.setRatioType(2);
		fragmentOption.setEnableMirror(true);
		fragmentOption.setEnableTrun(true);
		fragmentOption.setShowResultPreview(false);
		fragmentOption.setSaveToAlbum(false);
		fragmentOption.setSaveToTemp(false);
		fragmentOption.setAutoRemoveTemp(true);

		TuEditCuterFragment fragment = fragmentOption.fragment();

		fragment.setImage(result.image);
		fragment.setTempFilePath(result.imageFile);
		fragment.setImageSqlInfo(result.imageSqlInfo);
		fragment.setDelegate(new CuterEditDelegate());

		helper.presentModalNavigationActivity(fragment, null, null, false);
	}

	private class CuterEditDelegate implements
			TuEditCuterFragment.TuEditCuterFragmentDelegate {

		@Override
		public void onComponentError(TuFragment fragment, TuSdkResult result,
				Error error) {
			TLog.d("onComponentError: fragment - %s, result - %s, error - %s",
					fragment, result, error);
		}

		@Override
		public void onTuEditCuterFragmentEdited(
				TuEditCuterFragment tuEditCuterFragment, TuSdkResult result) {

			// In crop mode the bitmap is saved at exactly outputWidth by outputHeight and its path
			// returned as RESULT_OK; finish runs even when no image came back, leaving no result
			// set.
			if (mode == MODE_CROP) {
				if (result.image != null) {
					AppConfig.saveBitmap(result.image, editFile.getAbsolutePath(),
							outputWidth, outputHeight);
					Intent intent = new Intent();
					intent.putExtra("imageFile", editFile.getAbsolutePath());
					setResult(RESULT_OK, intent);
					tuEditCuterFragment.hubDismissRightNow();
					tuEditCuterFragment.dismissActivity();
				} else {
					Log.e(className,
							"TUSDK 传入onTuEditCuterFragmentEdited的一个空的图片" + result);
				}
				finish();
			} else {
				// Passes the cutter fragment, so openMultiEdit builds the component from it
				// instead of from helper.activity().
				openMultiEdit(result, null, tuEditCuterFragment);
			}
		}

		@Override
		public boolean onTuEditCuterFragmentEditedAsync(
				TuEditCuterFragment tuEditCuterFragment, TuSdkResult result) {
			TLog.d("onTuEditCuterFragmentEditedAsync: %s", result);
			return true;
		}
	}

	/**
	 * 打开预处理编辑组件
	 */
	private void openMultiEdit(TuSdkResult result, Error error,
			TuFragment fragment) {
		// 验证返回数据
		if (result == null || error != null)
			return;

		// 设置组件委托
		MultiEditDelegate delegate = new MultiEditDelegate();

		// 创建 修饰组件
		if (fragment == null)
			editComponent = TuSdkGeeV1.editMultipleCommponent(helper.activity(),
					delegate);
		else
			editComponent = TuSdkGeeV1.editMultipleCommponent(fragment,
					delegate);

		// 获取组件配置选项
		TuEditMultipleOption editOption = editComponent.componentOption()
				.editMultipleOption();

		// 关闭指定功能模块
		editOption.disableModule(TuEditActionType.TypeCuter);
		editOption.disableModule(TuEditActionType.TypeSharpness);
		editOption.disableModule(TuEditActionType.TypeAdjust);
		editOption.disableModule(TuEditActionType.TypeVignette);

		// 设置是否保存到系统相册
		editOption.setSaveToAlbum(false);

		// 设置保存到临时文件
		editOption.setSaveToTemp(false);

		// 设置完成后是否移除临时文件
		editOption.setAutoRemoveTemp(true);

		// Hands the editor the same sources the cutter returned, then shows it; results arrive in
		// MultiEditDelegate.
		editComponent.setImage(result.image)
				.setImageSqlInfo(result.imageSqlInfo)
				.setTempFilePath(result.imageFile).showComponent();
	}

	/**
	 * 组件委托 更多编辑
	 */
	private class MultiEditDelegate implements TuSdkComponent.TuSdkComponentDelegate {

		@Override
		public void onComponentFinished(final TuSdkResult result, Error error,
				TuFragment lastFragment) {
			// Saves at outputWidth by outputHeight when an image came back; TagActivity starts
			// with the editFile path either way, so without an image it reads whatever editFile
			// already holds.
			if (result.image != null) {
				AppConfig.saveBitmap(result.image, editFile.getAbsolutePath(),
						outputWidth, outputHeight);
			} else {
				Log.e(className,
						"TUSDK 传入MutilEditDelegate的一个空的图片" + result);
			}
			Intent intent = new Intent(context, TagActivity.class);
			intent.putExtra("imageFile", editFile.getAbsolutePath());
			// Started from the component's activity, after which this picker finishes and leaves
			// the back stack.
			editComponent.activity().startActivity(intent);
			finish();
		}
	}
}
