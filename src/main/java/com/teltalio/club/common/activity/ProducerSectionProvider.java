/*
 * Groups car series by producer: the producer string is both the key that starts a new section and
 * the header text, so consecutive series of one producer share a header.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.common.adapter.SectionBaseAdapter;
import com.teltalio.club.common.entity.Car;

class ProducerSectionProvider implements SectionBaseAdapter.SectionKeyProvider {
	final CarSeriesCallback callback;
	
	ProducerSectionProvider(CarSeriesCallback callback){
		this.callback = callback;
	}
	
	@Override
	public String getSectionKey(Object item) {
		return ((Car)item).getProducer();
	}
	
	@Override
	public String getSectionName(Object item) {
		return ((Car)item).getProducer();
	}
}
