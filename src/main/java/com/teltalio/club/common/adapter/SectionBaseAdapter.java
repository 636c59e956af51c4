/*
 * Base list adapter for sectioned lists. One flat items list holds headers and entries in display
 * order, and a sections list holds only the headers. buildSectionedList fills both, and the
 * SectionIndexer methods map between a section index and a flat position using the indexes stored
 * on each item.
 */
package com.teltalio.club.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.teltalio.club.thirdparty.PinnedSectionListView;

import java.util.List;

public abstract class SectionBaseAdapter extends BaseAdapter implements
		SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {

	public interface SectionKeyProvider {
		String getSectionKey(Object item);
		String getSectionName(Object item);
	}

	protected List<AdapterItem> items;
	protected List<AdapterItem> sections;
	protected Context context;
	
	/**
	 * The lists are kept by reference, so a caller that fills them after construction changes what
	 * the adapter shows.
	 */
	public SectionBaseAdapter(Context context, List<AdapterItem> items, List<AdapterItem> sections) {
		this.items = items;
		this.context = context;
		this.sections = sections;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == AdapterItem.TYPE_SECTION;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		AdapterItem item = (AdapterItem)getItem(position);
		return item.viewType;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching TYPE_ITEM 0 and TYPE_SECTION 1.
		return 2;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// An index past the end clamps to the last section, and an empty sections list gives 0.
		// Example: with headers at positions 0 and 3, index 5 clamps to 1 and returns 3.
		if (sectionIndex >= sections.size()) {
			sectionIndex = sections.size() - 1;
		}
		return sectionIndex < 0 ? 0 : sections.get(sectionIndex).position;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		if (position >= getCount()) {
			position = getCount() - 1;
		}
		if (position < 0) {
			return 0;
		}
		AdapterItem item = (AdapterItem) getItem(position);
		return item.sectionIndex;
	}

	/**
	 * Fills items and sections from source, inserting a section header
	 * whenever the section key of consecutive entries changes.
	 */
	public void buildSectionedList(List<?> source, List<AdapterItem> items, List<AdapterItem> sections, SectionKeyProvider keyProvider) {
		String prevKey = "";
		int sIndex = -1;
		int position = 0;
		for (Object object : source) {
			String currKey = keyProvider.getSectionKey(object);
			// A header is added only when the key changes between neighbours, so the source must
			// be grouped by key. Example: keys a, a, b give header 0 at position 0, entries at 1
			// and 2, header 1 at 3, and an entry at 4.
			if (!prevKey.equals(currKey)) {
				AdapterItem sectionItem = new AdapterItem(
						AdapterItem.TYPE_SECTION, keyProvider.getSectionName(object));
				sectionItem.sectionIndex = ++sIndex;
				sectionItem.position = position;
				items.add(sectionItem);
				sections.add(sectionItem);
				prevKey = currKey;
				++position;
			}
			AdapterItem item = new AdapterItem(AdapterItem.TYPE_ITEM, object);
			item.sectionIndex = sIndex;
			item.position = position;
			items.add(item);
			++position;
		}
	}
}
