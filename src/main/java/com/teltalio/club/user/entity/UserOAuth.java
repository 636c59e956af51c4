/*
 * Serializable entity holding an OAuth binding's id string, its way (method) string and a display
 * name, plus the inherited entity id.
 */
package com.teltalio.club.user.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

public class UserOAuth extends AbstractIntEntity {
	
	private static final long serialVersionUID = -4745379920885325431L;
	
	private String oauthId;
	
	private String oauthWay;
	
	private String name;
	
	public UserOAuth() {
		
	}

	/**
	 * Sets only the inherited id; the three string fields stay null until their setters are
	 * called.
	 */
	public UserOAuth(long id) {
		super(id);
	}

	public String getOauthId() {
		return oauthId;
	}

	public void setOauthId(String oauthId) {
		this.oauthId = oauthId;
	}

	public String getOauthWay() {
		return oauthWay;
	}

	public void setOauthWay(String oauthWay) {
		this.oauthWay = oauthWay;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
