/*
 * Lets the pull-to-refresh frame own the grid's empty view: outside calls to setEmptyView go to
 * the owner, which places the view in its frame and hands it back through setEmptyViewInternal.
 */
package com.teltalio.club.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * The grid inside PullToRefreshHeaderGridView: a grid with header views, whose empty view the
 * pull-to-refresh frame places.
 */
public class InternalGridView extends GridViewWithHeaderAndFooter implements EmptyViewMethodAccessor {

	private final PullToRefreshHeaderGridView owner;

	InternalGridView(Context context, AttributeSet attrs, PullToRefreshHeaderGridView owner) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		// Calls the grid's own method directly, skipping the redirect above, which would otherwise
		// loop.
		super.setEmptyView(emptyView);
	}
}
