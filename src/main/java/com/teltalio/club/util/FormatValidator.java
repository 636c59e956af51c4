package com.teltalio.club.util;

/**
 * The formats a phone number and a password must have before they are sent.
 */
public class FormatValidator {

	/** An 11-digit mobile number starting with 1. */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 6 to 16 characters, no spaces. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("\\S{6,16}");
	}
}
