/*
 * Pages through a list of photos, building a new PhotoDetailView for each page the pager requests
 * and removing it when that page is destroyed. The view itself serves as the page key. After
 * notifyDataSetChanged, getItemPosition looks up each view's photo in the list: pages whose photo
 * has left the list are dropped, and the others move to their new index.
 */
package com.teltalio.club.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.view.PhotoDetailView;

import java.util.LinkedList;

public class PhotoPagerAdapter extends PagerAdapter {

	
	private Context context;
	/**
	 * The empty list set here is replaced by the constructor's argument, so the adapter holds the
	 * caller's own list, and edits to it show after notifyDataSetChanged.
	 */
	private LinkedList<Photo> photos = new LinkedList<Photo>();
	public PhotoPagerAdapter(Context context,LinkedList<Photo> photos) {
		this.context = context;
		this.photos = photos;
	}
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		Photo photo = ((PhotoDetailView)object).getPhoto();
		// indexOf matches by equals. A result of -1 maps to POSITION_NONE, which makes the pager
		// destroy that page.
		int position = photos.indexOf(photo);
		if (position==-1) {
			return POSITION_NONE;
		}
		return position;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoDetailView detailView = new PhotoDetailView(context);
		detailView.bind(photos.get(position));
		container.addView(detailView);
		return detailView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

}
