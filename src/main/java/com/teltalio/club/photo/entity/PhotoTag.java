/*
 * Describes one text label pinned to a photo at a point given as two percentages plus a direction
 * value, all settable so a tag can be built on the client.
 */
package com.teltalio.club.photo.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * A tag placed on a photo, at a position in percent of the square picture.
 */
public class PhotoTag extends AbstractIntEntity {

	private static final long serialVersionUID = 1352072003884357906L;

	/**
	 * xratio 50 with yratio 25 places the tag half way across and a quarter of the way down.
	 */
	private int xratio;
	private int yratio;
	private int direction;
	private String message;

	public PhotoTag() {
	}

	public int getXratio() {
		return xratio;
	}

	public void setXratio(int xratio) {
		this.xratio = xratio;
	}

	public int getYratio() {
		return yratio;
	}

	public void setYratio(int yratio) {
		this.yratio = yratio;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
