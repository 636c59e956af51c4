package com.teltalio.club.wiki.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

/**
 * A question of the wiki; attach is its HTML body, or null.
 */
public class Question extends AbstractIntEntity {

	private static final long serialVersionUID = -2742908521959375476L;

	private String question;
	private String attach;
	private User user;
	private int answerNum;

	public Question() {
	}

	public String getQuestion() {
		return question;
	}

	public String getAttach() {
		return attach;
	}

	public User getUser() {
		return user;
	}

	public int getAnswerNum() {
		return answerNum;
	}
}
