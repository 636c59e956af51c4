/*
 * Holds a picked province, city and district with the district's id, as a serializable value
 * compared by content.
 */
package com.teltalio.club.common.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user's province, city and district. Two addresses with the same values are equal, and the
 * text shown for one is its names in order.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = -6932281630175418872L;

	private String province;
	private String city;
	private String district;
	private int districtId;

	public Address() {
	}

	public Address(String province, String city, String district, int districtId) {
		// The three names and the id are taken as given; nothing checks that they belong together.
		this.province = province;
		this.city = city;
		this.district = district;
		this.districtId = districtId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Address)) {
			return false;
		}
		Address address = (Address) object;
		// Null names match only null, through Objects.equals; e.g. ("A", "B", "C", 5) equals
		// another ("A", "B", "C", 5) but not ("A", "B", "C", 6).
		return districtId == address.districtId && Objects.equals(province, address.province)
				&& Objects.equals(city, address.city) && Objects.equals(district, address.district);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields equals compares, so equal addresses hash alike; as setters
		// change those fields, an address must not be changed while it keys a hash map or set.
		return Objects.hash(province, city, district, districtId);
	}

	@Override
	public String toString() {
		// A null part prints as "null": an address with only province "A" prints "A null null".
		return province + " " + city + " " + district;
	}
}
