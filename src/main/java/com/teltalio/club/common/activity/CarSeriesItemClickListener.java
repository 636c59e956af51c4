/*
 * Handles a series click in the dialog by returning the stored brand and the clicked series as the
 * OK result, then finishing; header rows are ignored.
 */
package com.teltalio.club.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltalio.club.common.adapter.AdapterItem;
import com.teltalio.club.common.entity.Car;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
	final CarActivity activity;
	
	CarSeriesItemClickListener(CarActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AdapterItem item = (AdapterItem)activity.seriesList.getItemAtPosition(position);
		if (item.viewType != AdapterItem.TYPE_SECTION) {
			// selectedBrand was set by the brand click that opened this dialog.
			Intent intent = new Intent()
				.putExtra("carbrand", activity.selectedBrand)
				.putExtra("carseries", (Car)item.getData());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
