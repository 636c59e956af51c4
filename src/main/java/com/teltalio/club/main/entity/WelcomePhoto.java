package com.teltalio.club.main.entity;

import java.io.Serializable;

/**
 * A sample photo of the welcome screen, with its poster's car brand picture and city.
 */
public class WelcomePhoto implements Serializable {

	private static final long serialVersionUID = 7812093415660781322L;

	private String pic;
	private String carbrandpic;
	private String city;

	public String getPic() {
		return pic;
	}

	public String getCarbrandpic() {
		return carbrandpic;
	}

	public String getCity() {
		return city;
	}
}
