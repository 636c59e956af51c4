/*
 * Renders the series list inside the brand dialog. Entry rows show a series picture and name, and
 * header rows show the producer name. It is built on the same sectioned base and recycles rows per
 * view type in the same way as the brand list.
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

public class CarSeriesAdapter extends SectionBaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
	
	public CarSeriesAdapter(Context context, List<AdapterItem> items, List<AdapterItem> sections) {
		super(context, items, sections);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if (getItemViewType(position) == AdapterItem.TYPE_ITEM) {
			ViewHolder holder;
			// A fresh row gets its image and name views cached in a ViewHolder tag; a recycled row
			// of this type reuses that tag instead of looking the views up again.
			if (view == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.layout_item_carseries, null);
				ImageView icon = (ImageView) v.findViewById(R.id.iv_carseries);
				TextView name = (TextView) v.findViewById(R.id.tv_carseries_name);
				holder.icon = icon;
				holder.name = name;
				v.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			AdapterItem item = (AdapterItem)getItem(position);
			Car car = (Car)item.getData();
			// A fixed suffix is appended to the picture URL before loading, and the brand image
			// options are reused.
			ImageLoader.getInstance().displayImage(
					car.getPic() + "@!car-small", holder.icon, ImageOptions.getCarBrandOptions());
			holder.name.setText(car.getName());
		} else {
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.layout_item_section, null);
				// A header inflated without a parent has no layout params, so full-width,
				// wrap-height list params are added; its root is cast to TextView below.
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			AdapterItem item = (AdapterItem)getItem(position);
			String sectionName = (String)item.getData();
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
