package com.teltalio.club.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.user.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ApiClient's own rules, against a recording server at the configured address.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private HttpServer server;
	/**
	 * Requests are recorded in arrival order by the server's handler thread, not the test thread,
	 * so writes are synchronized on the list itself.
	 */
	private final List<String> seen = new ArrayList<String>();
	/**
	 * Counts the session ids handed out: the first cookie-less request gets SID=s1, the next one
	 * s2.
	 */
	private final AtomicInteger sessions = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			// A session starts only for a request without a cookie, so a client that sends its
			// cookie back never gets a new one.
			if (cookie == null) {
				exchange.getResponseHeaders().add("Set-Cookie", "SID=s" + sessions.incrementAndGet() + "; Path=/");
			}
			try (InputStream in = exchange.getRequestBody()) {
				synchronized (seen) {
					seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
							+ new String(in.readAllBytes(), StandardCharsets.UTF_8) + " " + cookie);
				}
			}
			byte[] body = "{\"code\":0,\"message\":null,\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// A cookie kept by an earlier test would otherwise be sent, breaking the expectation that
		// the first request carries none.
		ApiClient.clearSession();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void dataIsReadAsPlainValueOrJsonText() {
		ApiResponse text = ApiClient.parseResponse("{\"code\":0,\"message\":\"\",\"data\":\"http://host/a.jpg\"}");
		assertEquals("http://host/a.jpg", text.getData());
		// Numeric data comes back as its text, so 12 reads as "12".
		assertEquals("12", ApiClient.parseResponse("{\"code\":0,\"data\":12}").getData());

		// Object data comes back as JSON text, which fromJson then turns into an entity.
		ApiResponse object = ApiClient.parseResponse(
				"{\"code\":0,\"message\":\"\",\"data\":{\"id\":7,\"name\":\"Ann\",\"sex\":1}}");
		User user = ApiClient.fromJson(object.getData(), User.class);
		assertEquals(Long.valueOf(7), user.getId());
		assertEquals("Ann", user.getName());
		assertEquals(1, user.getSex());

		// A refusal keeps its code and message, and JSON null data reads as Java null.
		ApiResponse refused = ApiClient.parseResponse("{\"code\":1,\"message\":\"wrong password\",\"data\":null}");
		assertEquals(1, refused.getCode());
		assertEquals("wrong password", refused.getMessage());
		assertNull(refused.getData());
	}

	@Test
	public void requestGoesToConfiguredServerWithPathQueryAndForm() {
		String result = send("http://www.carsite.example/user/detail/5?from=list",
				ApiClient.newParams().put("phone", "13800000000").put("pwd", "a b&c"));

		assertEquals("ok", ApiClient.parseResponse(result).getData());
		// The form is URL-encoded, so "a b&c" is sent as a+b%26c. The trailing null shows that
		// this first request sent no cookie.
		assertEquals("POST /user/detail/5?from=list phone=13800000000&pwd=a+b%26c null", seen.get(0));
	}

	@Test
	public void sessionCookieIsKeptUntilCleared() {
		// Trace: the first request has no cookie and gets s1. The second, to another host, sends
		// s1 back. After clearing, the third again has none and gets s2, so two sessions in all.
		send("https://www.app.example/user/checkcode", null);
		send("http://www.motorforum.example/user/verifycode", null);
		ApiClient.clearSession();
		send("http://www.server.example/user/login", null);

		assertTrue(seen.get(0).endsWith(" null"));
		assertTrue(seen.get(1).endsWith(" SID=s1"));
		assertTrue(seen.get(2).endsWith(" null"));
		assertEquals(2, sessions.get());
	}

	/** Sends a request and runs the main thread until its callback has the answer. */
	private static String send(String url, ApiClient.RequestParams params) {
		final String[] answer = new String[1];
		ApiClient.request(url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				answer[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure still fills in the answer, so the wait ends and the caller sees the
				// "failed: " prefix instead of null.
				answer[0] = "failed: " + msg;
			}
		});
		// Gives up after 10 seconds of real time and returns null, so a lost answer fails an
		// assertion instead of hanging the run.
		long end = System.currentTimeMillis() + 10000;
		while (answer[0] == null && System.currentTimeMillis() < end) {
			// Idling lets anything posted to the main looper run, including the callback. Yielding
			// gives the request thread time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return answer[0];
	}
}
