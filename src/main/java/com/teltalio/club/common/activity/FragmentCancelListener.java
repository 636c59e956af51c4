/*
 * Cancel listener for a fragment's loading dialog: cancelling the dialog cancels the HTTP request
 * it was created with, and the fragment is only kept as a field.
 */
package com.teltalio.club.common.activity;

import android.content.DialogInterface;

import com.lidroid.xutils.http.HttpHandler;

class FragmentCancelListener implements DialogInterface.OnCancelListener {
	final BaseFragment fragment;
	private final HttpHandler request;

	FragmentCancelListener(BaseFragment fragment, HttpHandler request){
		this.fragment = fragment;
		this.request = request;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}
};
