package com.teltalio.club.wiki.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * The current user's vote on an answer, kept on the device: 1 supported, 0 opposed.
 */
public class VoteHistory extends AbstractIntEntity {

	private static final long serialVersionUID = -1759897007451977060L;

	private int voteType;

	public VoteHistory() {
	}

	public VoteHistory(long id) {
		super(id);
	}

	public int getVoteType() {
		return voteType;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}
}
