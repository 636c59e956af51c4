package com.teltalio.club.wiki.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * A question with one of its answers, or with none yet (answer is null).
 */
public class QuestionWrap extends AbstractIntEntity {

	private static final long serialVersionUID = -2349062586733063692L;

	private Question question;
	private Answer answer;

	public QuestionWrap() {
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public Answer getAnswer() {
		return answer;
	}

	public void setAnswer(Answer answer) {
		this.answer = answer;
	}
}
