/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * A cookie store kept in the app's preferences, so that a session outlives a restart.
 */
public class PreferencesCookieStore implements CookieStore {

	private final CookieStore cookies = new CookieManager().getCookieStore();
	private final SharedPreferences preferences;

	public PreferencesCookieStore(Context context) {
		preferences = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
		for (Object value : preferences.getAll().values()) {
			// uri, name, value, path: see save()
			String[] parts = ((String) value).split("\n", -1);
			HttpCookie cookie = new HttpCookie(parts[1], parts[2]);
			cookie.setPath(parts[3]);
			cookie.setVersion(0);
			cookies.add(URI.create(parts[0]), cookie);
		}
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		cookies.add(uri, cookie);
		save();
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		return cookies.get(uri);
	}

	@Override
	public List<HttpCookie> getCookies() {
		return cookies.getCookies();
	}

	@Override
	public List<URI> getURIs() {
		return cookies.getURIs();
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		boolean removed = cookies.remove(uri, cookie);
		save();
		return removed;
	}

	@Override
	public boolean removeAll() {
		boolean removed = cookies.removeAll();
		save();
		return removed;
	}

	private void save() {
		SharedPreferences.Editor editor = preferences.edit().clear();
		for (URI uri : cookies.getURIs()) {
			for (HttpCookie cookie : cookies.get(uri)) {
				editor.putString(uri + "\n" + cookie.getName(),
						uri + "\n" + cookie.getName() + "\n" + cookie.getValue() + "\n" + cookie.getPath());
			}
		}
		editor.apply();
	}
}
