/*
 * Handles the series response for a clicked brand: on a zero code it decodes the cars, groups them
 * by producer into the dialog's list and shows the dialog. The loading dialog is hidden
 * afterwards.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.adapter.AdapterItem;
import com.teltalio.club.common.adapter.CarSeriesAdapter;
import com.teltalio.club.common.entity.Car;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

class CarSeriesCallback extends RequestCallBack<String> {
	final CarBrandItemClickListener item;
	
	CarSeriesCallback(CarBrandItemClickListener item) {
		this.item = item;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			List<Car> list = ApiClient.fromJson(response.getData(),
					new SeriesListType(this).getType());
			ArrayList<AdapterItem> items = new ArrayList<AdapterItem>();
			ArrayList<AdapterItem> sections = new ArrayList<AdapterItem>();
			CarSeriesAdapter adapter = new CarSeriesAdapter(item.activity.context, items, sections);
			item.activity.seriesList.setAdapter(adapter);
			// The producer is the section key, so series must arrive grouped by producer.
			adapter.buildSectionedList(list, items, sections, new ProducerSectionProvider(this));
			item.activity.seriesDialog.show();
		}
		item.activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException e, String err) {
		// Failure shows only the toast; showNetworkError also hides the loading dialog.
		item.activity.showNetworkError();
	}
}
