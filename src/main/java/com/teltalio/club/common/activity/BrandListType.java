/*
 * Gson TypeToken subclass whose getType() yields List<Car>, used to decode the brand list.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.common.entity.Car;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BrandListType extends TypeToken<List<Car>> {
	final CarBrandCallback callback;
	
	BrandListType(CarBrandCallback callback) {
		this.callback = callback;
	}
}
