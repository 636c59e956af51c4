package com.teltalio.club.user.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * A follow relation: fromUser follows toUser. The id is the relation's id.
 */
public class UserFollow extends AbstractIntEntity {

	private static final long serialVersionUID = 2928490764982166417L;

	private User fromUser;
	private User toUser;

	public UserFollow() {
	}

	public User getFromUser() {
		return fromUser;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}

	public User getToUser() {
		return toUser;
	}

	public void setToUser(User toUser) {
		this.toUser = toUser;
	}
}
