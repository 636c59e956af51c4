package com.teltalio.club.chat.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * The name and portrait shown for a chat user, kept on the device by user id.
 */
public class IMUserInfo extends AbstractIntEntity {

	private static final long serialVersionUID = -1207316410524776045L;

	private String username;
	private String portrait;

	public IMUserInfo() {
	}

	public IMUserInfo(long id, String username, String portrait) {
		super(id);
		this.username = username;
		this.portrait = portrait;
	}

	public String getUsername() {
		return username;
	}

	public String getPortrait() {
		return portrait;
	}
}
