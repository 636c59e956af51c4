package com.teltalio.club.common.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * A province (level 0), city (1) or district (2); isEnd is 1 where nothing lies below.
 */
public class District extends AbstractIntEntity {

	private static final long serialVersionUID = -2812439080428727778L;

	private String name;
	private int level;
	private int isEnd;

	public District() {
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getIsEnd() {
		return isEnd;
	}
}
