/*
 * Base for screens with a rich-text editor that can take pictures. A subclass assigns contentEdit
 * and inputContainer and then calls initInputViews, which applies the length filter and wires the
 * gallery button to the photo picker. A picked file comes back through onActivityResult, where it
 * is loaded, scaled to the editor width and uploaded; ImageUploadCallback receives the scaled
 * bitmap. insertImageSpan places a bitmap at the cursor as an image span whose source is its URL.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.wiki.InputLengthFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class WikiInputActivity extends BaseActivity {

    /**
     * The editor, which may hold image spans. A subclass must set it before calling
     * initInputViews.
     */
    protected EditText contentEdit;

    /**
     * The layout holding the gallery button. A subclass also sets it before initInputViews.
     */
    protected View inputContainer;

    private ImageView galleryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initInputViews() {
        contentEdit.setFilters(new InputFilter[]{new InputLengthFilter()});
        galleryButton = (ImageView) inputContainer.findViewById(R.id.iv_input_wiki_gallery);
        bindGalleryButton();
    }

    private void bindGalleryButton() {
        galleryButton.setOnClickListener(new GalleryClickListener(WikiInputActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 102 is the one GalleryClickListener uses when it opens the picker.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // A missing "imageFile" extra leaves the editor unchanged.
            String imageFile = data.getStringExtra("imageFile");
            if (imageFile != null) {
                Bitmap inputBitmap = ImageLoader.getInstance().loadImageSync("file://" + imageFile);
                // A file that can't be decoded gives no picture: nothing is uploaded or inserted
                if (inputBitmap == null) {
                    return;
                }
                // Scale the picture to 95% of the editor width
                float r = 0.95f * (contentEdit.getWidth() / (float) inputBitmap.getWidth());
                // Example: an editor 1000 px wide and a 2000x1500 picture give r = 0.475, so the
                // thumbnail is 950x712. OPTIONS_RECYCLE_INPUT recycles the full-size bitmap once
                // the copy is made.
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(inputBitmap, (int) (inputBitmap.getWidth() * r), (int) (inputBitmap.getHeight() * r),
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                // Passes the original path for the upload and the scaled bitmap for display.
                uploadAndInsertImage(imageFile, bitmap);
            }
        }
    }

    private void uploadAndInsertImage(String filePath, Bitmap bitmap) {
        showLoading(false, null);
        File imageFile = new File(filePath);
        ApiClient.RequestParams params = ApiClient.newParams();
        // The file is sent as a multipart body part named "image".
        params.addBodyParameter("image", imageFile);
        String url = String.format("http://www.motorforum.example/fileupload/%s", "wiki");
        ApiClient.request(url, params, new ImageUploadCallback(this, bitmap));
    }

    /**
     * The URL becomes the span's source, which Html.toHtml in PublishClickListener writes out as
     * the img address.
     */
    void insertImageSpan(Bitmap bitmap, String url) {
        Editable text = contentEdit.getEditableText();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The bounds match the bitmap, so the picture draws at the scaled size worked out in
        // onActivityResult.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ImageSpan span = new ImageSpan(drawable, url, ImageSpan.ALIGN_BASELINE);
        // The image span covers the placeholder text, leaving the trailing newline visible
        Spannable spannable = new SpannableStringBuilder("dummy\n");
        // "dummy\n".length() - 1 = 5, so the span runs over indexes 0 to 4.
        spannable.setSpan(span, 0, "dummy\n".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span goes in at the selection start. Any selected text is kept, and the picture
        // lands before it.
        text.insert(contentEdit.getSelectionStart(), spannable);
    }

}
