/*
 * A small working replacement of the app's API server, which can't be had here: the HTTP side.
 * It serves the routes the app calls on 127.0.0.1, in the envelope {"code", "message", "data"}.
 */
package com.teltalio.club.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Reads each request's params from its query and its url-encoded or multipart body, keeps a
 * cookie session for every client, and hands the request to the route with the longest matching
 * path; the path's further segments are the route's arguments. Every route takes GET and POST.
 */
public class ClubServer {

	private static final Gson GSON = new Gson();

	private final HttpServer http;
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** The club's state and routes. */
	public final ClubData data;

	/** What a route is given. */
	static class Request {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		String[] args;
		Session session;
		/** The scheme and host the client reached this server by, for absolute URLs. */
		String base;

		String param(String name) {
			return params.get(name);
		}

		long arg(int index) {
			return Long.parseLong(args[index]);
		}
	}

	/** A client's session: its user once logged in, and the phone it was last sent a code for. */
	static class Session {
		Long userId;
		String phone;
		String codeType;
		String code;
		boolean verified;
	}

	/** A refusal: a non-zero code with the message the app shows. */
	static class Refusal extends RuntimeException {

		private static final long serialVersionUID = 1L;

		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	interface Route {
		Object answer(Request request);
	}

	/** phones: those of administrators, and of VIP members written vip:<phone>. */
	public ClubServer(int port, Set<String> phones) throws IOException {
		data = new ClubData(phones);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public ClubServer start() {
		http.start();
		System.out.println("[server] listening on http://127.0.0.1:" + http.getAddress().getPort());
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** Runs the server alone: [port, by default 8080] [the phone numbers of admins, and vip:&lt;phone&gt; of VIP members ...]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Set<String> phones = new HashSet<String>(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
		new ClubServer(port, phones).start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] file = data.file(path);
			if (file != null) {
				send(exchange, 200, path.endsWith(".html") ? "text/html; charset=UTF-8" : "image/png", file);
				return;
			}
			String[] segments = path.replaceAll("^/+|/+$", "").split("/");
			for (int length = segments.length; length > 0; length--) {
				Route route = data.routes.get(String.join("/", Arrays.copyOf(segments, length)));
				if (route != null) {
					Request request = read(exchange);
					request.args = Arrays.copyOfRange(segments, length, segments.length);
					send(exchange, 200, "application/json; charset=UTF-8", answer(route, request, path));
					return;
				}
			}
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private byte[] answer(Route route, Request request, String path) {
		JsonObject envelope = new JsonObject();
		synchronized (data) {
			try {
				envelope.addProperty("code", 0);
				envelope.addProperty("message", "");
				Object result = route.answer(request);
				envelope.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
			} catch (Refusal refusal) {
				envelope.addProperty("code", refusal.code);
				envelope.addProperty("message", refusal.getMessage());
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				envelope.addProperty("code", 2);
				envelope.addProperty("message", "Bad request: " + path);
			}
		}
		return GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
	}

	private Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		request.session = session(exchange);
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	/** The session named by the request's cookie, or a new one that the answer's cookie names. */
	private Session session(HttpExchange exchange) {
		String cookies = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
		for (String cookie : cookies.split(";\\s*")) {
			if (cookie.startsWith("SID=") && sessions.containsKey(cookie.substring(4))) {
				return sessions.get(cookie.substring(4));
			}
		}
		String id = UUID.randomUUID().toString();
		exchange.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
		Session session = new Session();
		sessions.put(id, session);
		return session;
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body at its boundary: file parts go to files, the others to params. */
	private static void parseMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] text = new byte[body.length + 2];
		text[0] = '\r';
		text[1] = '\n';
		System.arraycopy(body, 0, text, 2, body.length);
		int start = indexOf(text, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int end = indexOf(text, delimiter, headersStart);
			int headersEnd = indexOf(text, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (end < 0 || headersEnd < 0 || headersEnd > end) {
				break;
			}
			String headers = new String(text, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			byte[] content = Arrays.copyOfRange(text, headersEnd + 4, end);
			if (headers.contains("filename=")) {
				request.files.put(name, content);
			} else {
				request.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = end;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
