/*
 * Serializable holder for the welcome screen's two lists, photos and answers. It is filled from
 * JSON in WelcomeDataCallback and read back through the getters.
 */
package com.teltalio.club.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @function 保存answerList和photoList
 */
public class WelcomeWrap implements Serializable {
	
	/**
	 * A fixed serial version keeps serialized forms compatible as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -343397606559577633L;
	
	private List<WelcomePhoto> photoList;
	private List<WelcomeAnswer> answerList;
	
	public List<WelcomePhoto> getPhotoList() {
		return photoList;
	}
	
	public void setPhotoList(List<WelcomePhoto> photoList) {
		this.photoList = photoList;
	}
	
	public List<WelcomeAnswer> getAnswerList() {
		return answerList;
	}
	
	public void setAnswerList(List<WelcomeAnswer> answerList) {
		this.answerList = answerList;
	}
	
}
