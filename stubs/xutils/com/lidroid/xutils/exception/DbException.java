/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils.exception;

/** A failed read or write of DbUtils. */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
