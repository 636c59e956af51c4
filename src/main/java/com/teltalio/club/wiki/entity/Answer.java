/*
 * Holds one answer as the server sends it: its HTML text, the answering user and its support
 * count. Only the text can be set after the answer is created.
 */
package com.teltalio.club.wiki.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

/**
 * An answer to a question, in HTML.
 */
public class Answer extends AbstractIntEntity {

	private static final long serialVersionUID = 3076929113870767788L;

	private String answer;
	private User user;
	private int supportNum;

	public Answer() {
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public User getUser() {
		return user;
	}

	public int getSupportNum() {
		return supportNum;
	}
}
