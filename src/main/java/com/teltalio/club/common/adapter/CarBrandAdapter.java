/*
 * Renders the brand list on top of the sectioned base adapter. Entry rows show a brand logo loaded
 * by the image loader plus its name, and header rows show the section name. Rows are recycled per
 * view type, so a reused entry row arrives with its ViewHolder tag and a reused header row is the
 * bare TextView.
 */
package com.teltalio.club.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.entity.Car;
import com.teltalio.club.thirdparty.PinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarBrandAdapter extends SectionBaseAdapter implements
		SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
	
	public CarBrandAdapter(Context context, List<AdapterItem> items, List<AdapterItem> sections) {
		super(context, items, sections);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if (getItemViewType(position) == AdapterItem.TYPE_ITEM) {
			ViewHolder holder;
			// A new row is inflated and its views cached in a ViewHolder only when the list has no
			// row of this type to reuse.
			if (view == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.layout_item_carbrand, null);
				ImageView icon = (ImageView) v.findViewById(R.id.iv_carbrand);
				TextView name = (TextView) v.findViewById(R.id.tv_carbrand_name);
				holder.icon = icon;
				holder.name = name;
				v.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			AdapterItem item = (AdapterItem)getItem(position);
			Car car = (Car)item.getData();
			ImageLoader.getInstance().displayImage(
					car.getPic(), holder.icon, ImageOptions.getCarBrandOptions());
			holder.name.setText(car.getName());
		} else {
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.layout_item_section, null);
				// A header inflated without a parent has no layout params, so full-width,
				// wrap-height list params are set here.
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			AdapterItem item = (AdapterItem)getItem(position);
			String sectionName = (String)item.getData();
			// The header layout's root must be a TextView, since the whole row is cast to one.
			TextView textView = (TextView)v;
			textView.setText(sectionName);
		}
		return v;
	}
	
	class ViewHolder {
		public ImageView icon;
		public TextView name;
	}
}
