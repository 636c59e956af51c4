/*
 * Holds a photo's data as the server sends it; likes, tags and comments are each kept as a list,
 * and likes and comments also have a separate count. The counts are independent fields, so a
 * change to likeList or commentList does not update likeNum or commentNum; callers set both.
 */
package com.teltalio.club.photo.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.user.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A published photo with its tags, likes and first comments.
 */
public class Photo extends AbstractIntEntity {

	private static final long serialVersionUID = 2411727799265411877L;

	private String pic;
	private User user;
	private long time;
	private String message;
	private int likeNum;
	/**
	 * The lists start empty, so the getters return a non-null list until a setter passes null.
	 */
	private List<PhotoLike> likeList = new ArrayList<PhotoLike>();
	private List<PhotoTag> tagList = new ArrayList<PhotoTag>();
	private List<PhotoComment> commentList = new ArrayList<PhotoComment>();
	private int commentNum;

	public Photo() {
	}

	public String getPic() {
		return pic;
	}

	public User getUser() {
		return user;
	}

	public long getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	/**
	 * Returns the held list itself, so changes to it change this photo.
	 */
	public List<PhotoLike> getLikeList() {
		return likeList;
	}

	public void setLikeList(List<PhotoLike> likeList) {
		this.likeList = likeList;
	}

	public List<PhotoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<PhotoTag> tagList) {
		this.tagList = tagList;
	}

	public List<PhotoComment> getCommentList() {
		return commentList;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
}
