/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.update;

/** An update on offer; there is no update service here, so none is ever made. */
public class UpdateResponse {
}
