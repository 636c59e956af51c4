/*
 * Feeds a list with one row per District, whose text is its name; each row is the root of the
 * inflated layout, cast straight to TextView. The list given is kept as is, so changes made to it
 * show on the next refresh.
 */
package com.teltalio.club.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.entity.District;

import java.util.List;

/**
 * Provinces, cities or districts by name. A row's tag is its District.
 */
public class DistrictAdapter extends BaseAdapter {
	private Context context;
	private List<District> districts;

	public DistrictAdapter(Context context, List<District> districts) {
		this.context = context;
		this.districts = districts;
	}

	@Override
	public int getCount() {
		return districts.size();
	}

	@Override
	public Object getItem(int position) {
		return districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the district's own id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is only refilled; a layout is inflated just when there is none to reuse.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_district, parent, false);
		}
		District district = districts.get(position);
		((TextView) view).setText(district.getName());
		// The tag is reset on every bind, recycled rows included, so a click handler reading it
		// gets the district now shown.
		view.setTag(district);
		return view;
	}
}
