/*
 * Records which user liked a photo and when; the time can be set but no getter here reads it back.
 */
package com.teltalio.club.photo.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

/**
 * A like of a photo by a user.
 */
public class PhotoLike extends AbstractIntEntity {

	private static final long serialVersionUID = 3442456877532250590L;

	private User user;
	private long time;

	public PhotoLike() {
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
