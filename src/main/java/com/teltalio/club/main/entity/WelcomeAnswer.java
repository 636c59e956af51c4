package com.teltalio.club.main.entity;

import java.io.Serializable;

/**
 * A sample question and answer of the welcome screen, as plain text.
 */
public class WelcomeAnswer implements Serializable {

	private static final long serialVersionUID = -2275104934185466503L;

	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
