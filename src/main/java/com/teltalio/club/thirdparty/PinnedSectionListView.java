package com.teltalio.club.thirdparty;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose section headers stay pinned at the top while their items scroll, on the served
 * pinned-section widget.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

	/** An adapter whose items of some view types are section headers to pin. */
	public interface PinnedSectionListAdapter extends de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
