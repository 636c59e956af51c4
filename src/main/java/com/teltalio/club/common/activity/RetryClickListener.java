/*
 * Retry-button handler for a base activity: it hides the retry view, then calls loadData to
 * request again.
 */
package com.teltalio.club.common.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BaseActivity activity;

	RetryClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideRetry();
		activity.loadData();
	}
}
