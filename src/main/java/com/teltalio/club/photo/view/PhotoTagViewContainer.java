/*
 * Square frame that shows a photo with tag labels laid over it. setTags replaces all tag views,
 * and addTag and removeTag keep the tagViews map in step with the children. In add mode a touch on
 * the photo is turned into percentages of the square and handed to the OnAddTagListener; in view
 * mode the container takes all touches itself and ignores them. TagActionHandler serves every tag
 * view: a click flips the tag's direction and re-creates its view, and a long press asks before
 * deleting it.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltalio.club.R;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.photo.entity.PhotoTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoTagViewContainer extends FrameLayout implements View.OnTouchListener {

	/**
	 * Filled in onMeasure with the current square size; tag placement and touch percentages both
	 * read it.
	 */
	private RectF bounds = new RectF();

	public static final int MODE_VIEW = 0;
	public static final int MODE_ADD = 1;

	private int mode = MODE_VIEW;

	/**
	 * Keyed by tag, so removeTag and getAllTags depend on PhotoTag's equals and hashCode;
	 * getAllTags returns the tags in no set order.
	 */
	private Map<PhotoTag, PhotoTagView> tagViews = new HashMap<PhotoTag, PhotoTagView>();

	public interface OnAddTagListener {
		void onTagPositioned(int percentX, int percentY);
	}

	public ImageView photoImage;
	private OnAddTagListener addTagListener;
	private PhotoTagView.OnTagViewListener tagListener;

	public PhotoTagViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		this.tagListener = new TagActionHandler();
		photoImage = new ImageView(context);
		photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(photoImage, params);
	}

	public void setMode(int mode) {
		if (mode != MODE_VIEW && mode != MODE_ADD) {
			throw new IllegalArgumentException();
		}
		this.mode = mode;
	}

	public void setOnAddTagListener(OnAddTagListener listener) {
		this.addTagListener = listener;
	}

	public void reset() {

	}

	public void addTag(PhotoTag tag) {
		PhotoTagView view = new PhotoTagView(getContext());
		view.bindTag(tag, bounds);
		view.setOnTagViewListener(this.tagListener);
		addView(view);
		this.tagViews.put(tag, view);
	}

	public void setTags(List<PhotoTag> tags) {
		for (PhotoTagView view : this.tagViews.values()) {
			removeView(view);
		}
		this.tagViews.clear();
		for (PhotoTag tag : tags) {
			addTag(tag);
		}
	}

	public void removeTag(PhotoTag tag) {
		removeView(this.tagViews.get(tag));
		this.tagViews.remove(tag);
	}

	public List<PhotoTag> getAllTags() {
		Set<PhotoTag> keys = this.tagViews.keySet();
		return new ArrayList<PhotoTag>(keys);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true in view mode sends every touch to this container, so child tag views
		// receive none.
		return isModeView();
	}

	private boolean isModeView() {
		return this.mode == MODE_VIEW;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isModeView()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.addTagListener != null) {
				// Example: in a 1000 px square, a tap at (250, 730) gives percentX 25 and percentY
				// 73.
				int percentX = (int) (event.getX() / bounds.width() * 100);
				int percentY = (int) (event.getY() / bounds.height() * 100);
				addTagListener.onTagPositioned(percentX, percentY);
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width is used, so the view is always as tall as it is wide, and children are
		// measured to exactly that square.
		int measure = MeasureSpec.getSize(widthMeasureSpec);
		this.setMeasuredDimension(measure, measure);
		bounds.set(0, 0, measure, measure);
		// measure children
		this.measureChildren(MeasureSpec.makeMeasureSpec(measure, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(measure, MeasureSpec.EXACTLY));
	}

	class TagActionHandler implements PhotoTagView.OnTagViewListener {

		// outer container, used by the delete confirmation listener
		final PhotoTagViewContainer container = PhotoTagViewContainer.this;

		@Override
		public void onTagLongPress(final PhotoTag tag) {
			Context context = getContext();
			// The message is cut with AppConfig.ellipsize to 6 before it goes into the confirm
			// text.
			String label = AppConfig.ellipsize(tag.getMessage(), 6);
			String message = String.format(context.getString(R.string.photo_tag_delete_confirm), label);
			final ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage(message);
			dialog.setYesListener(new TagDeleteClickListener(this, tag, dialog));
			dialog.show();
		}

		@Override
		public boolean onTagClick(PhotoTag tag) {
			if (tag.getDirection() == 1) {
				tag.setDirection(0);
			} else {
				tag.setDirection(1);
			}
			// Removing and re-adding rebuilds the tag view so it is bound again with the new
			// direction.
			removeTag(tag);
			addTag(tag);
			return true;
		}
	}
}
