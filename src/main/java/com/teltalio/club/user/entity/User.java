/*
 * Carries a member's profile and counters. Name, picture, sex, address and car can be set on the
 * client; vip, admin and the four counts have getters only, so their values come in with the
 * object as received.
 */
package com.teltalio.club.user.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;
import com.teltalio.club.common.entity.Address;
import com.teltalio.club.common.entity.CarType;

/**
 * A club member, as the server sends it and as the current user is kept.
 */
public class User extends AbstractIntEntity {

	private static final long serialVersionUID = -3098523523952394242L;

	private String name;
	private String pic;
	private int sex;
	private int vip;
	/**
	 * AppConfig.isAdmin treats the value 1 as an administrator and anything else as not.
	 */
	private int admin;
	private Address address;
	private CarType car;
	private int followerNum;
	private int followingNum;
	private int questionNum;
	private int answerNum;

	public User() {
	}

	/**
	 * Builds a user with only the id set; every other field stays null or 0.
	 */
	public User(long id) {
		super(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getVip() {
		return vip;
	}

	public int getAdmin() {
		return admin;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public CarType getCar() {
		return car;
	}

	public void setCar(CarType car) {
		this.car = car;
	}

	public int getFollowerNum() {
		return followerNum;
	}

	public int getFollowingNum() {
		return followingNum;
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public int getAnswerNum() {
		return answerNum;
	}
}
