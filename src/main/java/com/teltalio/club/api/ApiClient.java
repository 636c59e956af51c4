package com.teltalio.club.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.teltalio.club.R;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;

import java.lang.reflect.Type;

/**
 * Talks to the app's one API server. The URLs in the code name placeholder hosts: each request
 * goes to the server of the server_url setting, with the URL's path and query. The session is a
 * cookie, kept across restarts until clearSession().
 */
public class ApiClient {

	private static final Gson GSON = new Gson();

	private static ClubApplication cookieOwner;
	private static PreferencesCookieStore cookieStore;

	public static HttpHandler<String> request(String url, RequestParams params, RequestCallBack<String> callBack) {
		return new HttpUtils().configCookieStore(cookieStore()).send(toServer(url), params, callBack);
	}

	/** Ends the session: the next request starts a new one. */
	public static void clearSession() {
		cookieStore().removeAll();
	}

	public static ApiResponse parseResponse(String json) {
		JsonObject response = JsonParser.parseString(json).getAsJsonObject();
		return new ApiResponse(response.get("code").getAsInt(), text(response.get("message")), text(response.get("data")));
	}

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static RequestParams newParams() {
		return new RequestParams();
	}

	static String toServer(String url) {
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return ClubApplication.getInstance().getString(R.string.server_url) + (path < 0 ? "" : url.substring(path));
	}

	/** The plain value of a string or number, the JSON text of an object or array, or null. */
	private static String text(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		return element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}

	/** The session of the running app, read from its preferences when the app (re)starts. */
	private static synchronized PreferencesCookieStore cookieStore() {
		if (cookieOwner != ClubApplication.getInstance()) {
			cookieOwner = ClubApplication.getInstance();
			cookieStore = new PreferencesCookieStore(cookieOwner);
		}
		return cookieStore;
	}

	/** A request's form fields, added in a chain. */
	public static class RequestParams extends com.lidroid.xutils.http.RequestParams {

		public RequestParams put(String name, String value) {
			addBodyParameter(name, value);
			return this;
		}
	}
}
