package com.teltalio.club.photo.entity;

import java.io.Serializable;

/**
 * A photo offered on the discovery cards, with the reason it was picked for the user.
 */
public class DiscoveryPhoto implements Serializable {

	private static final long serialVersionUID = 4629126107702845183L;

	private Photo photo;
	private String reason;

	public Photo getPhoto() {
		return photo;
	}

	public String getReason() {
		return reason;
	}
}
