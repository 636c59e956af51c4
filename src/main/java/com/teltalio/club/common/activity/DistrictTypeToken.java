/*
 * Subclasses Gson's TypeToken so that getType() yields the generic List<District> type used to
 * parse the district JSON array.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.common.entity.District;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON转换Type
 */
class DistrictTypeToken extends TypeToken<List<District>> {

	final DistrictRequestCallback parent;

	DistrictTypeToken(final DistrictRequestCallback parent) {
		this.parent = parent;
	}
}
