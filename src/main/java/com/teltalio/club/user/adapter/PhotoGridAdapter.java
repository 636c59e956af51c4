/*
 * Grid adapter that shows a list of Photo objects as square image cells. Each cell is a plain
 * ImageView that is sized once, when it is first created, and then reused. ImageLoader loads the
 * picture URL with a fixed suffix into the cell, using the shared default options. Each cell's tag
 * holds its Photo so click handlers can find it.
 */
package com.teltalio.club.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltalio.club.util.DisplayUtils;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.photo.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	/**
	 * The empty initial list is always replaced by the list passed to the constructor, which is
	 * used directly rather than copied.
	 */
	private List<Photo> photos = new ArrayList<Photo>();
	protected Context context;

	public PhotoGridAdapter(Context context, List<Photo> photos) {
		this.photos = photos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			int width = parent.getWidth();
			// Fits three cells in the parent's width after taking away two 8dp gaps: for example,
			// at 3x density a 1080px parent gives (1080 - 24 * 2) / 3 = 344px per side.
			int size = (width - DisplayUtils.dpToPx(8.0F) * 2) / 3;
			imageView = new ImageView(context);
			// Square layout params are set only on new cells, so a recycled cell keeps the size it
			// was first given.
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			convertView = imageView;
		} else {
			imageView = (ImageView) convertView;
		}
		Photo photo = photos.get(position);
		// The tag is reset on every bind, so a recycled cell always points at the photo it now
		// shows.
		imageView.setTag(photo);
		ImageLoader.getInstance().displayImage(photo.getPic() + "@!photo-small", imageView, ImageOptions.getDefaultOptions());
		return convertView;
	}

}
