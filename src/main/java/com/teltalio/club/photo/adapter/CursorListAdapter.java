/*
 * A list adapter that takes its row count from a Cursor and uses the position as the item id. It
 * reports every row as the loading type out of two view types. getView hands back whatever
 * recycled view it receives, and getItem returns null.
 */
package com.teltalio.club.photo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CursorListAdapter extends BaseAdapter {
	public static final int VIEW_TYPE_NORMAL = 0;
	public static final int VIEW_TYPE_LOADING = 1;

	private Cursor cursor;
	protected Context context;
	int itemCount;

	public CursorListAdapter(Context context, Cursor c) {
		cursor = c;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Queries the cursor on every call, so the count follows the cursor; the cursor given to
		// the constructor must not be null.
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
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
	public int getItemViewType(int position) {
		return VIEW_TYPE_LOADING;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * A plain holder that pairs an id and a name with a checked flag that starts false; it does
	 * not touch the cursor or the adapter.
	 */
	public static class SelectableItem {
		private int id;
		private String name;
		private boolean checked;

		public SelectableItem(int id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

	}
}
