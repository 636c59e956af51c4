/*
 * Drives third-party login through UMShareAPI and the app server. authorize starts platform
 * authorization, and LoginAuthListener turns the result into an id and an oauthWay string.
 * loginWithOauth then posts these to the server, and OauthLoginCallback handles the reply. If the
 * server does not know the account, the profile is fetched and handleOauthResult caches it before
 * opening registration. The host activity must forward onActivityResult here, or UMShareAPI never
 * completes these callbacks.
 */
package com.teltalio.club.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.user.activity.RegisterActivity;
import com.teltalio.club.user.entity.User;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SocialLoginHelper {
	/**
	 * Package-private because the callback classes show and hide loading and start activities on
	 * it.
	 */
	BaseActivity activity;
	private UMShareAPI shareApi;
	/**
	 * One listener instance serves every authorize call.
	 */
	private LoginAuthListener authListener = new LoginAuthListener();

	public SocialLoginHelper(BaseActivity activity) {
		this.activity = activity;
		shareApi = UMShareAPI.get(this.activity);
	}

	public void authorize(SHARE_MEDIA platform) {
		activity.showLoading(true, null);
		shareApi.doOauthVerify(activity, platform, authListener);
	}

	/**
	 * <p>
	 * Description:授权并自定义UMAuthListener 。
	 * </p>
	 * 
	 * @param platform
	 * @param authListener
	 */
	public void authorizeWithListener(SHARE_MEDIA platform,
			UMAuthListener authListener) {
		activity.showLoading(true, null);
		shareApi.doOauthVerify(activity, platform, authListener);
	}

	/**
	 * <p>
	 * Description:解除用户授权。
	 * </p>
	 * 
	 * @param platform
	 * @param authListener
	 */
	public void revokeAuth(SHARE_MEDIA platform, UMAuthListener authListener) {
		activity.showLoading(true, null);
		shareApi.deleteOauth(activity, platform, authListener);
	}

	/**
	 * <p>
	 * Description:获取用户信息。
	 * </p>
	 * 
	 * @param platform
	 * @param authListener
	 */
	public void fetchUserInfo(SHARE_MEDIA platform, UMAuthListener authListener) {
		activity.showLoading(true, null);
		shareApi.getPlatformInfo(activity, platform, authListener);
	}

	/**
	 * platform is not sent to the server; it is kept only so the profile can be fetched if the
	 * reply is code 4.
	 */
	private void loginWithOauth(final SHARE_MEDIA platform,
			final String oauthWay, final String oauthId) {
		activity.showLoading(false, null);
		ApiClient.request("https://www.carforum.example/user/login",
				ApiClient.newParams().put("oauthWay", oauthWay)
						.put("oauthId", oauthId),
				new OauthLoginCallback(this, platform, oauthWay, oauthId));
	}

	/**
	 * An oauthWay other than the three known strings leaves user null, and Gson then writes the
	 * literal null into the cache.
	 */
	void handleOauthResult(String oauthWay, String oauthId,
			Map<String, String> data) {
		User user = null;
		if ("OAUTH_WAY_QQ".equals(oauthWay)) {
			user = parseQqUser(data);
		} else if ("OAUTH_WAY_WX".equals(oauthWay)) {
			user = parseWeixinUser(data);
		} else if ("OAUTH_WAY_SINA".equals(oauthWay)) {
			user = parseSinaUser(data);
		}
		Gson gson = new Gson();
		// commit() writes synchronously, so both the cached profile and the identity are saved
		// before the register screen starts.
		activity.getSharedPreferences("FILE_CACHE", Activity.MODE_PRIVATE)
				.edit().putString("CACHE_REG_USER", gson.toJson(user))
				.commit();
		activity.getSharedPreferences("FILE_USER", Activity.MODE_PRIVATE)
				.edit().putString("USER_OAUTHWAY", oauthWay)
				.putString("USER_OAUTHID", oauthId).commit();
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("ACTIVITY_MODE", RegisterActivity.MODE_REGISTER_CACHED);
		activity.startActivity(intent);
	}

	/**
	 * Missing keys become empty strings, and sex stays 1 unless gender is the string "1", which
	 * maps to 0; for example, gender "0" or absent gives 1.
	 */
	private User parseSinaUser(Map<String, String> data) {
		String name = "";
		String pic = "";
		int sex = 1;

		if (null != data.get("screen_name")) {
			name = data.get("screen_name");
		}
		if (null != data.get("profile_image_url")) {
			pic = data.get("profile_image_url");
		}
		if ("1".equals(data.get("gender"))) {
			sex = 0;
		}

		User user = new User();
		user.setName(name);
		user.setPic(pic);
		user.setSex(sex);
		return user;
	}

	private User parseWeixinUser(Map<String, String> data) {
		String name = "";
		String pic = "";
		int sex = 1;
		if (null != data.get("nickname")) {
			name = data.get("nickname");
		}
		if (null != data.get("headimgurl")) {
			pic = data.get("headimgurl");
		}
		// String.valueOf turns a missing value into "null", so an absent sex keeps the default of
		// 1.
		if ("1".equals(String.valueOf(data.get("sex")))) {
			sex = 0;
		}

		User user = new User();
		user.setName(name);
		user.setPic(pic);
		user.setSex(sex);
		return user;
	}

	private User parseQqUser(Map<String, String> data) {
		String name = "";
		String pic = "";
		int sex = 1;
		if (null != data.get("screen_name")) {
			name = data.get("screen_name");
		}
		if (null != data.get("profile_image_url")) {
			pic = data.get("profile_image_url");
		}
		// QQ reports gender as Chinese text, so only 男 maps to 0.
		if ("男".equals(data.get("gender"))) {
			sex = 0;
		}

		User user = new User();
		user.setName(name);
		user.setPic(pic);
		user.setSex(sex);
		return user;
	}

	/**
	 * QQ and WeChat identify users by openid and Sina by uid; any other platform gives null.
	 */
	public String getOpenId(SHARE_MEDIA platform, Map<String, String> data) {
		if (platform == SHARE_MEDIA.QQ) {
			return data.get("openid");
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			return data.get("openid");
		} else if (platform == SHARE_MEDIA.SINA) {
			return data.get("uid");
		}
		return null;
	}

	/**
	 * Returns an empty string, never null, when the key is absent or the platform is not one of
	 * the three.
	 */
	public String getNickname(SHARE_MEDIA platform, Map<String, String> data) {
		String nickname = "";
		if (platform == SHARE_MEDIA.QQ) {
			if (data.get("screen_name") != null) {
				nickname = data.get("screen_name");
			}
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			if (data.get("nickname") != null) {
				nickname = data.get("nickname");
			}
		} else if (platform == SHARE_MEDIA.SINA) {
			if (data.get("screen_name") != null) {
				nickname = data.get("screen_name");
			}
		}
		return nickname;
	}

	/**
	 * These strings must match the ones handleOauthResult compares against, or no profile parser
	 * is chosen.
	 */
	public String getOauthWay(SHARE_MEDIA platform) {
		if (platform == SHARE_MEDIA.QQ) {
			return "OAUTH_WAY_QQ";
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			return "OAUTH_WAY_WX";
		} else if (platform == SHARE_MEDIA.SINA) {
			return "OAUTH_WAY_SINA";
		}
		return null;
	}

	/**
	 * Lets UMShareAPI receive the result of the platform's authorization screen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	private class LoginAuthListener implements UMAuthListener {

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			activity.hideLoading();
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			activity.hideLoading();
			Log.d("LoginAuthListener", platform + "授权完成");
			// For a platform outside QQ, WeChat and Sina, both id and oauthWay are null and are
			// still sent to the server.
			String id = getOpenId(platform, data);
			String oauthWay = getOauthWay(platform);
			loginWithOauth(platform, oauthWay, id);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable error) {
			activity.hideLoading();
		}
	}
}
