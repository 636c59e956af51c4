/*
 * Cancel listener for the loading dialog shown during a series request: cancelling the dialog
 * cancels that HTTP request, and the click listener is only kept as a field.
 */
package com.teltalio.club.common.activity;

import android.content.DialogInterface;

import com.lidroid.xutils.http.HttpHandler;

class SeriesCancelListener implements DialogInterface.OnCancelListener {
	final CarBrandItemClickListener item;
	private final HttpHandler request;

	SeriesCancelListener(CarBrandItemClickListener item, HttpHandler request){
		this.item = item;
		this.request = request;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}
};
