/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends POST requests on a background thread, with the cookies of its cookie store, and hands the
 * answer to the callback on the main thread.
 */
public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
		return this;
	}

	/**
	 * Sends the params as a form, or as a multipart body when they hold a file. The cookies are
	 * taken now, so a session cleared after this call still goes with this request.
	 */
	public HttpHandler<String> send(String url, RequestParams params, RequestCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(url, params, callBack, cookieManager);
		EXECUTOR.execute(handler);
		return handler;
	}
}
