package com.teltalio.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would against the server replacement in this JVM: follows the activities
 * the app starts and lets the main thread run while requests are answered.
 */
public final class AppRun {

	private AppRun() {
	}

	/**
	 * The server replacement on the app's configured port, with the phone numbers of its
	 * administrators, and of its VIP members written vip:&lt;phone&gt;.
	 */
	public static ClubServer startServer(String... phones) throws IOException {
		// Screen frames as Robolectric gives them by default; a test may pause them for itself.
		ShadowChoreographer.setPaused(false);
		return new ClubServer(8080, new HashSet<String>(Arrays.asList(phones))).start();
	}

	/**
	 * Registers a member on the server as the register screens would (Guangzhou, an Audi A4L),
	 * then logs the app in as that member and keeps it as the current user.
	 */
	public static User member(ClubServer server, String phone, String name) throws IOException {
		String cookie = post("user/checkcode", null, "phone=" + phone + "&type=REGISTER")[0];
		post("user/verifycode", cookie, "code=" + code(server, phone));
		post("user/register", cookie, "oauthWay=OAUTH_WAY_PHONE&pwd=secret1&sex=0&pic=http://127.0.0.1:8080/static/placeholder.png&name=" + name
				+ "&province=Guangdong&city=Guangzhou&district=Tianhe&districtId=2101&carbrand=1&carseries=101&carname=A4L");
		ApiResponse login = call("http://www.server.example/user/login", ApiClient.newParams().put("phone", phone).put("pwd", "secret1"));
		User user = ApiClient.fromJson(login.getData(), User.class);
		ClubApplication.getInstance().setCurrentUser(user);
		return user;
	}

	/** Sends a request as the app does, in the app's session, and waits for the server's answer. */
	public static ApiResponse call(String url, ApiClient.RequestParams params) {
		String[] answer = new String[1];
		ApiClient.request(url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				answer[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				answer[0] = "{\"code\":-1,\"message\":\"" + msg + "\"}";
			}
		});
		waitFor(() -> answer[0] != null);
		return ApiClient.parseResponse(answer[0]);
	}

	/**
	 * Asks the phone screen to send a code, waits until sent says it went out, then enters the
	 * code the server sent and submits it.
	 */
	public static void verifyPhone(ClubServer server, Activity valid, String phone, BooleanSupplier sent) {
		type(valid, R.id.et_valid_phone, phone);
		click(valid, R.id.tv_valid_code);
		waitFor(sent);
		type(valid, R.id.et_valid_code, code(server, phone));
		click(valid, R.id.btn_valid_code);
	}

	/** The code the server last sent to the phone, read from its log. */
	public static String code(ClubServer server, String phone) {
		for (int i = server.data.log.size() - 1; i >= 0; i--) {
			String line = server.data.log.get(i);
			if (line.contains(" " + phone + ": ")) {
				return line.substring(line.lastIndexOf(' ') + 1);
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	/** Hands the finished child's result back to the activity that started it. */
	public static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Takes the picture with the picker's camera: writes it where the camera would, then answers the
	 * camera's OK with no intent, or with the one some cameras send back.
	 */
	public static void takePicture(PhotoPickerActivity picker, Bitmap picture, Intent answer) throws IOException {
		File shot = new File(picker.getExternalCacheDir(), "photo.tmp");
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(picker, R.id.tv_photo);
		shadowOf(picker).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, answer);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static void click(View view) {
		view.performClick();
	}

	/**
	 * Posts a form to the server in a session of its own (none yet for a null cookie), as another
	 * device would; answers the session's cookie and the answer's data, which must have code 0.
	 */
	public static String[] post(String path, String cookie, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + path).openConnection();
		connection.setDoOutput(true);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ApiResponse answer = ApiClient.parseResponse(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertEquals(answer.getMessage(), 0, answer.getCode());
		String set = connection.getHeaderField("Set-Cookie");
		return new String[] { set == null ? cookie : set.split(";")[0], answer.getData() };
	}

	/**
	 * Runs the main thread, its clock moving on as it runs (frames, animations, delayed tasks),
	 * until the condition holds, for 10 seconds of real time at most.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.yield();
		}
	}

	/** Lets the main thread run for half a second, for answers nothing on screen waits for. */
	public static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Creates, starts and resumes the activity that the app started last, which must be of that class. */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull(next[0].getComponent());
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}
}
