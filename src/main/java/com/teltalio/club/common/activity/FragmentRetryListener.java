/*
 * Default retry-button handler for a fragment: it hides the retry view, then calls loadData to
 * request again.
 */
package com.teltalio.club.common.activity;

import android.view.View;

class FragmentRetryListener implements View.OnClickListener {
	final BaseFragment fragment;

	FragmentRetryListener(BaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.hideRetry();
		fragment.loadData();
	}
};
