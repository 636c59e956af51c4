/*
 * Contract for a serializable, JSON-fed list of users that a list screen can page through by id
 * and index.
 */
package com.teltalio.club.user.adapter;

import com.teltalio.club.user.entity.User;

import java.io.Serializable;

public interface IUserListWrap extends Serializable{

	public long lastId();
	public long mainId();
	public boolean addFromJson(String json);
	public User getUser(int position);

	public String url();
	
	public int size();
}
