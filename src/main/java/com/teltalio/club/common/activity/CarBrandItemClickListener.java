/*
 * Reacts to a brand click: header rows are ignored and the brand is stored on the activity. Pick
 * mode then returns it at once, while other modes request that brand's series.
 */
package com.teltalio.club.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.adapter.AdapterItem;
import com.teltalio.club.common.entity.Car;
import com.lidroid.xutils.http.HttpHandler;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
	final CarActivity activity;
	
	CarBrandItemClickListener(CarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AdapterItem item = (AdapterItem)activity.brandList.getItemAtPosition(position);
		if (item.viewType != AdapterItem.TYPE_SECTION) {
			Car car = (Car)item.getData();
			activity.selectedBrand = car;
			if (activity.mode == CarActivity.MODE_PICK) {
				Intent intent = new Intent().putExtra("carbrand", activity.selectedBrand);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				// The request starts first because its handler is needed for the cancel listener,
				// so cancelling the loading dialog cancels the series request. The brand id is
				// appended as the last path segment.
				HttpHandler<String> httpHandler = ApiClient.request(String.format("http://www.app-server.example/car/carseries/%s",
										car.getId()),
								null, new CarSeriesCallback(this));
				activity.showLoading(true, new SeriesCancelListener(this, httpHandler));
			}
		}
	}
};
