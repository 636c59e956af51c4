/*
 * Groups cars by the first character of getPy(). The key keeps its case, while the header name is
 * upper-cased with a fixed locale, so 'b' gives the header 'B'. getPy() must be non-empty.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.common.adapter.SectionBaseAdapter;
import com.teltalio.club.common.entity.Car;

import java.util.Locale;

class PinyinSectionProvider implements SectionBaseAdapter.SectionKeyProvider {
	final CarBrandCallback callback;

	PinyinSectionProvider(CarBrandCallback callback){
		this.callback = callback;
	}
	
	@Override
	public String getSectionKey(Object item) {
		return ((Car)item).getPy().substring(0, 1);
	}
	
	@Override
	public String getSectionName(Object item) {
		return ((Car)item).getPy().substring(0, 1).toUpperCase(Locale.ENGLISH);
	}
}
