/*
 * Serializable value holding a car's brand and series numbers, its name and two picture strings.
 * Identity rests on brand and series alone: equals ignores the name and pictures, and hashCode
 * adds the two numbers so equal objects hash alike.
 */
package com.teltalio.club.common.entity;

import java.io.Serializable;

public class CarType implements Serializable {

	private static final long	serialVersionUID	= 8322821040490957601L;
	private int					carbrand;
	private int					carseries;
	private String				carname;
	private String				carbrandpic;
	private String				carseriespic;

	public CarType() {

	}

	public CarType(int carbrand, int carseries, String carname, String carbrandpic, String carseriespic) {
		this.carbrand = carbrand;
		this.carseries = carseries;
		this.carname = carname;
		this.carbrandpic = carbrandpic;
		this.carseriespic = carseriespic;
	}

	public int getCarbrand() {
		return carbrand;
	}

	public void setCarbrand(int carbrand) {
		this.carbrand = carbrand;
	}

	public int getCarseries() {
		return carseries;
	}

	public void setCarseries(int carseries) {
		this.carseries = carseries;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getCarbrandpic() {
		return carbrandpic;
	}

	public void setCarbrandpic(String carbrandpic) {
		this.carbrandpic = carbrandpic;
	}

	public String getCarseriespic() {
		return carseriespic;
	}

	public void setCarseriespic(String carseriespic) {
		this.carseriespic = carseriespic;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof CarType) {
			CarType type = (CarType) object;
			// Any CarType subclass also passes the instanceof check, so a subclass object with the
			// same brand and series compares equal.
			if (type.carseries == this.carseries && type.carbrand == this.carbrand) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Different pairs can share a hash, e.g. brand 2 with series 5 and brand 5 with series 2
		// both give 7.
		return carbrand + carseries;
	}
}
