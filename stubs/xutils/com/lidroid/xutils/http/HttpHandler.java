/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request under way. After cancel() its callback hears nothing more.
 */
public class HttpHandler<T> implements Runnable {

	private static final String LINE = "\r\n";

	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final CookieManager cookieManager;
	private final Map<String, List<String>> cookieHeaders;
	private volatile boolean cancelled;

	public HttpHandler(String url, RequestParams params, RequestCallBack<T> callBack, CookieManager cookieManager) {
		this.url = url;
		this.params = params == null ? new RequestParams() : params;
		this.callBack = callBack;
		this.cookieManager = cookieManager;
		try {
			cookieHeaders = cookieManager.get(URI.create(url), Collections.<String, List<String>> emptyMap());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * onLoading is never called here, so no upload or download progress is reported, unlike xUtils
	 * 2.
	 */
	@Override
	public void run() {
		Object result;
		try {
			result = execute();
		} catch (IOException e) {
			result = new HttpException(e);
		}
		final Object outcome = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				if (cancelled || callBack == null) {
					return;
				}
				if (outcome instanceof HttpException) {
					callBack.onFailure((HttpException) outcome, ((HttpException) outcome).getMessage());
				} else {
					callBack.onSuccess(new ResponseInfo<T>((T) outcome));
				}
			}
		});
	}

	/** Answers the body, or the HttpException of an error status. */
	private Object execute() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		// Every request is a POST, whereas in xUtils 2 the caller names the method.
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		for (Map.Entry<String, List<String>> header : cookieHeaders.entrySet()) {
			for (String value : header.getValue()) {
				connection.addRequestProperty(header.getKey(), value);
			}
		}
		writeBody(connection);
		int status = connection.getResponseCode();
		cookieManager.put(URI.create(url), connection.getHeaderFields());
		if (status >= 300) {
			connection.disconnect();
			// The status is kept only in the message text; xUtils 2's HttpException also carries
			// it as a code.
			return new HttpException(status + " " + connection.getResponseMessage());
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		}
	}

	private void writeBody(HttpURLConnection connection) throws IOException {
		if (params.fileParams.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> field : params.bodyParams.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
			}
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		String boundary = "----xutils" + System.nanoTime();
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			for (Map.Entry<String, String> field : params.bodyParams.entrySet()) {
				write(out, "--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE
						+ LINE + (field.getValue() == null ? "" : field.getValue()) + LINE);
			}
			for (Map.Entry<String, File> file : params.fileParams.entrySet()) {
				write(out, "--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + file.getKey()
						+ "\"; filename=\"" + file.getValue().getName() + "\"" + LINE
						+ "Content-Type: application/octet-stream" + LINE + LINE);
				Files.copy(file.getValue().toPath(), out);
				write(out, LINE);
			}
			write(out, "--" + boundary + "--" + LINE);
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
