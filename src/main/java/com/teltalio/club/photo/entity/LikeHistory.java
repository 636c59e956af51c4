/*
 * Local record that the current user has liked a photo, stored with the photo id as its id.
 */
package com.teltalio.club.photo.entity;

import com.teltalio.club.common.entity.AbstractIntEntity;

/**
 * 赞过的照片ID纪录
 */
public class LikeHistory extends AbstractIntEntity {

	private static final long serialVersionUID = 8471443944370229146L;

	public LikeHistory() {
		super();
	}

	public LikeHistory(long photoId) {
		super(photoId);
	}

}
