/*
 * Handles the brand-list response. On a zero code it decodes the data into cars, groups them into
 * sections by pinyin initial and installs the brand adapter; on any other code or on network
 * failure it shows the retry view.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.adapter.AdapterItem;
import com.teltalio.club.common.adapter.CarBrandAdapter;
import com.teltalio.club.common.entity.Car;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

class CarBrandCallback extends RequestCallBack<String> {
	final CarActivity activity;
	
	CarBrandCallback(CarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			List<Car> list = ApiClient.fromJson(response.getData(),
					new BrandListType(this).getType());
			ArrayList<AdapterItem> items = new ArrayList<AdapterItem>();
			ArrayList<AdapterItem> sections = new ArrayList<AdapterItem>();
			CarBrandAdapter adapter = new CarBrandAdapter(activity.context, items, sections);
			// Sections form only where consecutive keys change, so brands must already arrive
			// ordered by pinyin. The lists are filled after the adapter receives them, and the
			// adapter reads those same list objects.
			adapter.buildSectionedList(list, items, sections, new PinyinSectionProvider(this));
			activity.brandList.setAdapter(adapter);
		} else {
			activity.showRetry();
		}
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException e, String err) {
		activity.showNetworkError();
		activity.showRetry();
	}
}
