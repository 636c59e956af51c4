package com.teltalio.club.photo.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

/**
 * A comment on a photo; comment is the one it replies to, or null.
 */
public class PhotoComment extends AbstractIntEntity {

	private static final long serialVersionUID = -3053866803742102617L;

	private User user;
	private long time;
	private String message;
	private PhotoComment comment;

	public PhotoComment() {
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public long getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public PhotoComment getComment() {
		return comment;
	}
}
