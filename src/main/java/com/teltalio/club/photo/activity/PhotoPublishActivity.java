/*
 * Final step of posting a photo: takes the image path and optional tag list from the intent, lets
 * the user write a message and mark at most one share platform, and sends the post. Posting is two
 * requests: uploadImage sends the file and publish sends the pic value with tags and message. The
 * callback given to each decides what follows.
 */
package com.teltalio.club.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

@ContentView(R.layout.activity_photo_publish)
public class PhotoPublishActivity extends BaseActivity {

	@ViewInject(R.id.et_photo_publish_text)
	private EditText textInput;

	@ViewInject(R.id.iv_share_wx)
	private ImageView wxIcon;

	@ViewInject(R.id.iv_share_qq)
	private ImageView qqIcon;

	@ViewInject(R.id.iv_share_sina)
	private ImageView sinaIcon;

	/**
	 * Indexed by selectedPlatform: 0, 1 and 2 match the wx, qq and sina icons, and -1 means none.
	 */
	SHARE_MEDIA[] shareMedia = { SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			SHARE_MEDIA.SINA };
	int selectedPlatform = -1;

	String imagePath;
	private String tagList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imageFile");
		tagList = intent.getStringExtra("tagList");

		// All three icons start gray, matching selectedPlatform -1.
		setPlatformIcon(wxIcon, false, R.drawable.wx_light, R.drawable.wx_gray);
		setPlatformIcon(qqIcon, false, R.drawable.qq_light, R.drawable.qq_gray);
		setPlatformIcon(sinaIcon, false, R.drawable.sina_light,
				R.drawable.sina_gray);

		setupTitle();
		bindClicks();
	}

	/**
	 * Only -1 to 2 are handled: -1 grays all icons, 0 to 2 light exactly one; any other value
	 * changes neither the field nor the icons.
	 */
	void selectPlatform(int platform) {
		if (platform == -1) {
			selectedPlatform = -1;
			setPlatformIcon(wxIcon, false, R.drawable.wx_light,
					R.drawable.wx_gray);
			setPlatformIcon(qqIcon, false, R.drawable.qq_light,
					R.drawable.qq_gray);
			setPlatformIcon(sinaIcon, false, R.drawable.sina_light,
					R.drawable.sina_gray);
		} else if (platform == 0) {
			selectedPlatform = platform;
			setPlatformIcon(wxIcon, true, R.drawable.wx_light,
					R.drawable.wx_gray);
			setPlatformIcon(qqIcon, false, R.drawable.qq_light,
					R.drawable.qq_gray);
			setPlatformIcon(sinaIcon, false, R.drawable.sina_light,
					R.drawable.sina_gray);
		} else if (platform == 1) {
			selectedPlatform = platform;
			setPlatformIcon(wxIcon, false, R.drawable.wx_light,
					R.drawable.wx_gray);
			setPlatformIcon(qqIcon, true, R.drawable.qq_light,
					R.drawable.qq_gray);
			setPlatformIcon(sinaIcon, false, R.drawable.sina_light,
					R.drawable.sina_gray);
		} else if (platform == 2) {
			selectedPlatform = platform;
			setPlatformIcon(wxIcon, false, R.drawable.wx_light,
					R.drawable.wx_gray);
			setPlatformIcon(qqIcon, false, R.drawable.qq_light,
					R.drawable.qq_gray);
			setPlatformIcon(sinaIcon, true, R.drawable.sina_light,
					R.drawable.sina_gray);
		}
	}

	/**
	 * Light drawable when selected, gray otherwise; both resources come from the caller, so one
	 * helper serves all three icons.
	 */
	private void setPlatformIcon(ImageView icon, boolean select,
			int resLight, int resGray) {
		if (select) {
			icon.setImageResource(resLight);
		} else {
			icon.setImageResource(resGray);
		}
	}

	private void bindClicks() {
		PhotoPublishPlatformClickListener click = new PhotoPublishPlatformClickListener(this);
		wxIcon.setOnClickListener(click);
		qqIcon.setOnClickListener(click);
		sinaIcon.setOnClickListener(click);
	}

	private void setupTitle() {
		setTitle(R.string.title_activity_publish);

		titleBar.setRightText(getString(R.string.common_publish));
		titleBar.setRightTextClickListener(new PhotoPublishClickListener(this));
	}

	/**
	 * Takes the path as an argument rather than reading the imagePath field, so the caller chooses
	 * which file is uploaded.
	 */
	void uploadImage(String imagePath) {

		showLoading(false, null);

		ApiClient.RequestParams params = ApiClient.newParams();
		// The image file is attached as the body parameter "image" of the upload request.
		params.addBodyParameter("image", new File(imagePath));

		ApiClient.request(String.format(
				"http://www.driverhub.example/fileupload/%s", "photo"), params,
				new PhotoPublishUploadCallback(this));

	}

	final void publish(String pic) {

		// pic is always sent; tagList only when the intent carried one, and message only when the
		// text box is not empty.
		ApiClient.RequestParams params = ApiClient.newParams().put("pic", pic);
		if (tagList != null) {
			params.put("tagList", tagList);
		}
		if (!TextUtils.isEmpty(textInput.getText().toString())) {
			params.put("message", textInput.getText().toString());
		}
		ApiClient.request("http://www.driverhub.example/photo/new",
				params, new PhotoPublishSuccessCallback(this));
	}

}
