/*
 * Serializable entity that records a follow. The follow id goes to the base entity's id, alongside
 * a second id, ufId.
 */
package com.teltalio.club.user.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

public class FollowHistory extends AbstractIntEntity {

	private static final long serialVersionUID = -4268321931036384319L;

	private Long ufId;

	public FollowHistory() {
	}

	/**
	 * followId becomes the inherited entity id; the no-arg constructor leaves ufId null.
	 */
	public FollowHistory(long followId, long ufId) {
		super(followId);
		this.ufId = ufId;
	}

	public Long getUfId() {
		return ufId;
	}

	public void setUfId(Long ufId) {
		this.ufId = ufId;
	}

}
