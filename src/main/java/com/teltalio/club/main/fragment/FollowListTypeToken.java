/*
 * Gson type token for List<UserFollow>, used to read follow lists. It also holds the
 * FollowListWrap passed to it.
 */
package com.teltalio.club.main.fragment;

import com.teltalio.club.user.entity.UserFollow;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FollowListTypeToken extends TypeToken<List<UserFollow>> {
	
	final UserDetailFragment.FollowListWrap wrap;
	
	FollowListTypeToken(UserDetailFragment.FollowListWrap wrap) {
		this.wrap = wrap;
	}
	
}
