/*
 * Lets the user place tags on the edited image: the file named by the imageFile extra is decoded
 * into a PhotoTagViewContainer in add mode, a popup with a text field collects tag text, and a tag
 * list cached as JSON is loaded into the container. Listeners handle tap positions, tag submission
 * and the next-step button, and the first visit also opens TagHelpActivity once.
 */
package com.teltalio.club.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.DialogFactory;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.photo.entity.PhotoTag;
import com.teltalio.club.photo.view.PhotoTagViewContainer;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@ContentView(R.layout.activity_tag)
public class TagActivity extends BaseActivity {

	@ViewInject(R.id.view_photo_tag)
	PhotoTagViewContainer tagContainer;

	private Bitmap photoBitmap;
	EditText tagInput;
	public PopupWindow inputPopup;
	private TextView addButton;

	int touchX;
	int touchY;

	String imagePath;

	private boolean showHelp = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		imagePath = getIntent().getStringExtra("imageFile");

		initViews();

		setupTitle();
		bindListeners();

		SharedPreferences helpPref = context.getSharedPreferences("FILE_HELP",
				Context.MODE_PRIVATE);
		// The flag is cleared before the help screen starts, so help shows on the first visit
		// only, however that screen is left.
		showHelp = helpPref.getBoolean("HELP_TAG", true);
		if (showHelp) {
			context.getSharedPreferences("FILE_HELP", Context.MODE_PRIVATE)
					.edit().putBoolean("HELP_TAG", false).commit();
			Intent intent = new Intent(context, TagHelpActivity.class);
			startActivity(intent);
		}

	}

	private void initViews() {

		tagContainer.setMode(PhotoTagViewContainer.MODE_ADD);
		// Decodes the file synchronously, so the bitmap is ready before the container shows it.
		photoBitmap = ImageLoader.getInstance().loadImageSync(
				"file://" + imagePath, ImageOptions.loadOptions());
		tagContainer.photoImage.setImageBitmap(photoBitmap);

		View popupView = View.inflate(context, R.layout.layout_input_tag, null);
		// The popup is created here but not shown; tagInput and addButton come from its inflated
		// layout.
		inputPopup = DialogFactory.createPopup(context, popupView, true);
		tagInput = (EditText) popupView.findViewById(R.id.et_input_tag);
		addButton = (TextView) popupView.findViewById(R.id.tv_input_tag_add);

		SharedPreferences prefs = context.getSharedPreferences("FILE_CACHE",
				Context.MODE_PRIVATE);
		String tagListJson = prefs.getString("PREF_PHOTO_TAG_LIST", "");
		if (!TextUtils.isEmpty(tagListJson)) {
			// TagListTypeToken supplies the generic List type Gson needs; an empty or missing
			// cache leaves the container's tags untouched.
			List<PhotoTag> tags = new Gson().fromJson(tagListJson,
					new TagListTypeToken(this).getType());
			tagContainer.setTags(tags);
		}

	}

	private void setupTitle() {
		setTitle(R.string.title_activity_tag);

		titleBar.setRightText(getString(R.string.common_nextstep));
		titleBar.setRightTextClickListener(new TagPublishClickListener(this));
	}

	private void bindListeners() {
		tagContainer.setOnAddTagListener(new TagPositionListener(this));
		addButton.setOnClickListener(new TagSubmitClickListener(this));
	}

}
