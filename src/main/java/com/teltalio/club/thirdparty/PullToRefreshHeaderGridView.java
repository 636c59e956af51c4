/*
 * Wraps an InternalGridView in the library's pull-to-refresh frame, pulled vertically;
 * createRefreshableView builds the grid with this frame as its owner, so the grid's empty-view
 * calls route back here.
 */
package com.teltalio.club.thirdparty;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * A grid with header views that refreshes when pulled down.
 */
public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<InternalGridView> {

	public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final InternalGridView createRefreshableView(Context context, AttributeSet attrs) {
		InternalGridView grid = new InternalGridView(context, attrs, this);
		// Gives the inner grid the library's gridview id.
		grid.setId(com.handmark.pulltorefresh.library.R.id.gridview);
		return grid;
	}
}
