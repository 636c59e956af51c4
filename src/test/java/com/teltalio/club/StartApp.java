package com.teltalio.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.main.activity.SplashActivity;
import com.teltalio.club.main.activity.WelcomeActivity;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * Starts the app as Android does, from its launcher, against the server replacement (the one
 * already running on port 8080, or else one started here), and prints each screen reached with a
 * screenshot under target/. With -Dlogin=phone:password it then logs in from the welcome screen.
 * Not part of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws IOException {
		ClubServer server = portFree() ? AppRun.startServer() : null;
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			Activity screen = AppRun.follow(redirect());
			show(screen);
			String login = System.getProperty("login");
			if (login != null && screen instanceof WelcomeActivity) {
				screen.findViewById(R.id.btn_welcome_login).performClick();
				LoginActivity loginScreen = AppRun.follow(LoginActivity.class);
				((EditText) loginScreen.findViewById(R.id.et_login_username)).setText(login.split(":")[0]);
				((EditText) loginScreen.findViewById(R.id.et_login_pwd)).setText(login.split(":")[1]);
				loginScreen.findViewById(R.id.btn_login).performClick();
				show(AppRun.follow(MainActivity.class));
			}
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/** Where the launcher goes: home for a kept user, else the welcome screen. */
	private static Class<? extends Activity> redirect() {
		return com.teltalio.club.common.ClubApplication.getInstance().getCurrentUser() == null ? WelcomeActivity.class
				: MainActivity.class;
	}

	private static boolean portFree() {
		try (ServerSocket socket = new ServerSocket(8080)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Prints the screen's activity, title and visible texts, and saves its picture. */
	private static void show(Activity activity) throws IOException {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		TextView title = (TextView) activity.findViewById(R.id.tv_titlebar_center);
		System.out.println("SCREEN " + activity.getClass().getSimpleName() + " | title: "
				+ (title != null ? title.getText() : activity.getTitle()) + " | texts:" + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("SCREENSHOT " + file.getAbsolutePath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
