package com.teltalio.club.common;

/**
 * The envelope of every server answer: code 0 is success, and any other code comes with a message
 * to show. data is the JSON text of an object or array, or the plain value of a string or number.
 */
public class ApiResponse {

	private final int code;
	private final String message;
	private final String data;

	public ApiResponse(int code, String message, String data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
