package com.teltalio.club.common.entity;

import java.io.Serializable;

/**
 * A car brand or a car series of the catalogue. Brands carry their pinyin py, series their producer;
 * the id stays an int, as CarType holds it.
 */
public class Car implements Serializable {

	private static final long serialVersionUID = 5238650313471805291L;

	private int id;
	private String name;
	private String pic;
	private String py;
	private String producer;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getPy() {
		return py;
	}

	public String getProducer() {
		return producer;
	}
}
