/*
 * TypeToken subclass whose getType gives List<UserOAuth>, so Gson can parse the bound-account
 * list.
 */
package com.teltalio.club.setting.activity;

import com.teltalio.club.user.entity.UserOAuth;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserOAuthListTypeToken extends TypeToken<List<UserOAuth>> {
	final OAuthListCallback owner;

	UserOAuthListTypeToken(OAuthListCallback owner) {
		this.owner = owner;
	}
}
