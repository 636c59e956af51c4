package com.teltalio.club.common.adapter;

/**
 * General model that encapsulates a UI item for ListView adapters, either a
 * regular entry or a section header. Supports an extra tag object.
 */
public class AdapterItem {

	/**
	 * These values double as view type ids and must stay 0 and 1 to match getViewTypeCount.
	 */
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SECTION = 1;
	/**
	 * sectionIndex and position are filled in by SectionBaseAdapter.buildSectionedList.
	 */
	public int sectionIndex;
	public int position;
	public final int viewType;
	private Object data;
	private Object extra;

	public AdapterItem(int viewType, Object data) {
		this.viewType = viewType;
		this.data = data;
	}
	
	@Override
	public String toString() {
		// Section headers hold their name as data, so this is the text the fast-scroll section
		// list shows. Data must not be null here.
		return data.toString();
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
