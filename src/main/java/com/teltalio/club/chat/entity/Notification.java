/*
 * Holds one notification for the current user, readable only through getters, so its fields are
 * filled by whatever builds it rather than by this class.
 */
package com.teltalio.club.chat.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

/**
 * A like (type 0), comment (1), answer (2) or follow (3) of the current user's content.
 */
public class Notification extends AbstractIntEntity {

	private static final long serialVersionUID = 2607223768654557589L;

	/**
	 * The user whose action raised the notification.
	 */
	private User fromUser;
	private long targetId;
	/**
	 * One of the four codes of the class comment, 0 to 3.
	 */
	private int type;
	/**
	 * The last item's time is the mark AppConfig.getTimeMark starts the next page below.
	 */
	private long time;
	private int isReaded;
	private String photo;
	private String question;
	private String comment;

	public Notification() {
	}

	public User getFromUser() {
		return fromUser;
	}

	public long getTargetId() {
		return targetId;
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public String getPhoto() {
		return photo;
	}

	public String getQuestion() {
		return question;
	}

	public String getComment() {
		return comment;
	}
}
