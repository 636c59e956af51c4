/*
 * Gson TypeToken subclass whose getType() yields List<Car>, used to decode the series list.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.common.entity.Car;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeriesListType extends TypeToken<List<Car>> {
	final CarSeriesCallback callback;
	
	SeriesListType(CarSeriesCallback callback) {
		this.callback = callback;
	}
}
