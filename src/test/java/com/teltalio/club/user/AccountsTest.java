/*
 * Exercises the ways into the app against a fresh local server per test: the welcome screen, phone
 * login, registration by phone or by a platform account, and profile editing. Content is created
 * through AppRun calls while a member is signed in. logOut then drops the app's user and session,
 * so the screens run as a visitor over that data. Registration is walked field by field, with each
 * missing field checked in turn. pickDistrict and pickCar drive the picker screens and hand each
 * result back with returnResult. Phone registration continues through phone validation and the
 * password screen before landing on MainActivity.
 */
package com.teltalio.club.user;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.returnResult;
import static com.teltalio.club.AppRun.type;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.CarActivity;
import com.teltalio.club.common.activity.DistrictActivity;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.main.activity.WelcomeActivity;
import com.teltalio.club.main.view.WelcomeAnswerView;
import com.teltalio.club.main.view.WelcomePhotoView;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.activity.LoginActivity;
import com.teltalio.club.user.activity.PasswordActivity;
import com.teltalio.club.user.activity.RegisterActivity;
import com.teltalio.club.user.activity.ValidPhoneActivity;
import com.teltalio.club.user.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Accounts: the welcome screen, logging in, registering, resetting the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		// Started with no phone number, unlike the settings tests.
		server = AppRun.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs the app out as the settings screen does, keeping the server's data. */
	private static void logOut() {
		// Both are cleared: the user held by the application and the API session, so later
		// requests go out without the member's session.
		ClubApplication.getInstance().setCurrentUser(null);
		ApiClient.clearSession();
	}

	@Test
	public void welcomeShowsTheClubsPhotosAndAnswersAndItsWaysIn() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		// Uploads a generated PNG and uses the stored address the server returns as the new
		// photo's picture.
		String pic = AppRun.call("http://www.server.example/fileupload/photo", upload()).getData();
		AppRun.call("http://www.driverhub.example/photo/new", ApiClient.newParams().put("pic", pic));
		String question = AppRun.call("http://www.motorforum.example/wiki/question/new",
				ApiClient.newParams().put("question", "Which oil?")).getData();
		// The returned question JSON is parsed for its id, which the answer request needs in its
		// path.
		com.teltalio.club.wiki.entity.Question asked = ApiClient.fromJson(question, com.teltalio.club.wiki.entity.Question.class);
		long questionId = asked.getId();
		AppRun.call("http://www.motorforum.example/wiki/answer/new/" + questionId, ApiClient.newParams().put("answer", "<p>Synthetic.</p>"));
		// Logs out only after all content exists, so the welcome screen shows it to a visitor.
		logOut();

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		WelcomePhotoView photo = (WelcomePhotoView) welcome.findViewById(R.id.welcome_photo_0);
		// The photo card fills asynchronously, so the test waits for its city text before reading
		// the cards.
		waitFor(() -> photo.cityView.getText().length() > 0);
		assertEquals("Guangzhou", photo.cityView.getText().toString());
		WelcomeAnswerView answer = (WelcomeAnswerView) welcome.findViewById(R.id.welcome_answer_0);
		assertEquals("Which oil?", answer.questionView.getText().toString());
		// The answer was posted as "<p>Synthetic.</p>"; the card must show only its text, without
		// the markup.
		assertEquals("Synthetic.", answer.answerView.getText().toString());

		click(welcome, R.id.btn_welcome_login);
		follow(LoginActivity.class);
		click(welcome, R.id.btn_welcome_register);
		// The register button opens registration in ACTIVITY_MODE 1; the platform button opens it
		// in mode 2, and profile editing below uses mode 3.
		assertEquals(1, follow(RegisterActivity.class).getIntent().getIntExtra("ACTIVITY_MODE", 0));
	}

	@Test
	public void platformAccountRegistersOnceThenLogsIn() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, R.id.iv_welcome_qq);
		RegisterActivity register = follow(RegisterActivity.class);
		assertEquals(2, register.getIntent().getIntExtra("ACTIVITY_MODE", 0));
		TextView name = (TextView) register.findViewById(R.id.et_register_name);
		// After a platform login, registration comes with the platform user's name filled in. The
		// picture tag later holds an uploaded address, so the test waits for it.
		assertTrue(name.getText().toString().startsWith("Qq user "));
		View pic = register.findViewById(R.id.iv_register_pic);
		waitFor(() -> pic.getTag() != null);
		assertTrue(((String) pic.getTag()).startsWith("http://127.0.0.1:8080/upload/"));

		// Only district and car are picked here, as name and picture already come from the
		// platform.
		pickDistrict(register);
		pickCar(register);
		click(register, R.id.btn_register);
		follow(MainActivity.class);
		assertEquals(name.getText().toString(), ClubApplication.getInstance().getCurrentUser().getName());

		logOut();
		// Logging in with the same platform account again skips registration and lands on the main
		// screen under the name registered the first time.
		click(welcome, R.id.iv_welcome_qq);
		follow(MainActivity.class);
		assertEquals(name.getText().toString(), ClubApplication.getInstance().getCurrentUser().getName());
	}

	@Test
	public void phoneLoginChecksThePhoneThenAsksTheServer() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// "12345" fails the app's own phone format check, so the toast is the local error string
		// and no server reply is involved.
		type(login, R.id.et_login_username, "12345");
		type(login, R.id.et_login_pwd, "secret1");
		click(login, R.id.btn_login);
		assertEquals(login.getString(R.string.error_phone_format), ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_login_username, "13800000001");
		type(login, R.id.et_login_pwd, "wrong-one");
		click(login, R.id.btn_login);
		// A well-formed phone with a wrong password reaches the server, whose message the toast
		// shows.
		waitFor(() -> "Wrong phone number or password.".equals(ShadowToast.getTextOfLatestToast()));

		type(login, R.id.et_login_pwd, "secret1");
		click(login, R.id.btn_login);
		follow(MainActivity.class);
		assertEquals("Ann", ClubApplication.getInstance().getCurrentUser().getName());
		// A successful login also stores the phone under USER_PHONE in the FILE_USER preferences.
		assertEquals("13800000001", login.getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).getString("USER_PHONE", null));
	}

	@Test
	public void phoneRegistrationTakesEveryFieldThePhoneAndAPassword() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each register click stops at the first missing field, in the order picture, name,
		// district, so the fields are filled in that order and each error is checked.
		click(register, R.id.btn_register);
		assertEquals(register.getString(R.string.error_register_pic), ShadowToast.getTextOfLatestToast());

		click(register, R.id.iv_register_pic);
		PhotoPickerActivity picker = follow(PhotoPickerActivity.class);
		// A blank 300 by 200 bitmap serves as the taken picture; the picker finishes and its
		// result is handed back to registration.
		AppRun.takePicture(picker, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), null);
		waitFor(picker::isFinishing);
		returnResult(register, picker);
		View pic = register.findViewById(R.id.iv_register_pic);
		waitFor(() -> pic.getTag() != null);

		click(register, R.id.btn_register);
		assertEquals(register.getString(R.string.error_register_name_empty), ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_register_name, "Cid");
		click(register, R.id.tv_register_sex);
		// Child 2 of the sex dialog is Female, which the stored user must hold as sex 1.
		View female = ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(2);
		female.performClick();
		assertEquals("Female", ((TextView) register.findViewById(R.id.tv_register_sex)).getText().toString());
		click(register, R.id.btn_register);
		assertEquals(register.getString(R.string.error_register_district), ShadowToast.getTextOfLatestToast());
		pickDistrict(register);
		assertEquals("Guangdong Guangzhou Tianhe", ((TextView) register.findViewById(R.id.tv_register_district)).getText().toString());
		pickCar(register);

		click(register, R.id.btn_register);
		ValidPhoneActivity valid = follow(ValidPhoneActivity.class);
		// Waits until the code label no longer reads "get code", which shows that a code was
		// requested for the number.
		AppRun.verifyPhone(server, valid, "13800000009",
				() -> !((TextView) valid.findViewById(R.id.tv_valid_code)).getText().toString().equals(valid.getString(R.string.valid_code_get)));
		waitFor(valid::isFinishing);
		// The validation result goes back to registration, which then opens the password screen.
		returnResult(register, valid);

		PasswordActivity password = follow(PasswordActivity.class);
		type(password, R.id.et_password_pwd_first, "secret1");
		type(password, R.id.et_password_pwd_again, "secret2");
		click(password, R.id.btn_password_pwd);
		// Mismatched passwords only toast the error; the second field is retyped to match.
		assertEquals(password.getString(R.string.error_pwd_mismatch), ShadowToast.getTextOfLatestToast());
		type(password, R.id.et_password_pwd_again, "secret1");
		click(password, R.id.btn_password_pwd);
		// Handing the password back completes registration, which then opens the main screen.
		returnResult(register, password);

		follow(MainActivity.class);
		// The new user must hold every picked value: name, sex, the car and the district id.
		User user = ClubApplication.getInstance().getCurrentUser();
		assertEquals("Cid", user.getName());
		assertEquals(1, user.getSex());
		assertEquals("TT", user.getCar().getCarname());
		assertEquals(2101, user.getAddress().getDistrictId());
	}

	@Test
	public void profileWithNoAddressOrCarOnFileTakesTheOnesPicked() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		// Clearing address and car on the held user gives the edit screen a profile with neither
		// on file.
		ann.setAddress(null);
		ann.setCar(null);
		ClubApplication.getInstance().setCurrentUser(ann);
		// ACTIVITY_MODE 3 opens registration as profile editing, which finishes after saving
		// instead of moving on.
		RegisterActivity edit = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("ACTIVITY_MODE", 3)).setup().get();

		pickDistrict(edit);
		pickCar(edit);
		click(edit, R.id.btn_register);
		waitFor(edit::isFinishing);
		assertEquals("TT", ClubApplication.getInstance().getCurrentUser().getCar().getCarname());
		assertEquals("Tianhe", ClubApplication.getInstance().getCurrentUser().getAddress().getDistrict());
	}

	/** Picks Guangdong, Guangzhou, Tianhe through the district screens. */
	private static void pickDistrict(RegisterActivity register) {
		// Each of the three levels opens the next district screen. For each, the test waits for a
		// filled list and lays out rows so getChildAt returns views. It then clicks the row whose
		// text is that level's name; if no row matches, nothing is clicked.
		click(register, R.id.tv_register_district);
		DistrictActivity[] levels = new DistrictActivity[3];
		String[] names = { "Guangdong", "Guangzhou", "Tianhe" };
		for (int level = 0; level < 3; level++) {
			levels[level] = follow(DistrictActivity.class);
			ListView list = (ListView) levels[level].findViewById(R.id.view_district_list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
			shadowOf(list).populateItems();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((TextView) list.getChildAt(i)).getText().toString().equals(names[level])) {
					shadowOf(list).performItemClick(i);
					break;
				}
			}
		}
		// Results go back innermost first, district to city, city to province, province to
		// registration, so each screen has its child's pick before returning its own.
		returnResult(levels[1], levels[2]);
		returnResult(levels[0], levels[1]);
		returnResult(register, levels[0]);
	}

	/** Picks the Audi TT through the brand list and the series dialog, tapping a section header first. */
	private static void pickCar(RegisterActivity register) {
		click(register, R.id.ll_cartype);
		CarActivity car = follow(CarActivity.class);
		ListView brands = (ListView) car.findViewById(R.id.lv_carbrand);
		waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
		// Brand row 1 opens the series dialog.
		shadowOf(brands).performItemClick(1);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_carseries) != null);
		ListView series = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_carseries);
		waitFor(() -> series.getAdapter().getCount() > 0);
		// Series row 0 is a section header: the click picks nothing, and the car screen must stay
		// open.
		shadowOf(series).performItemClick(0);
		assertTrue(!car.isFinishing());
		// Row 1 is a real series, whose pick is returned to registration and shown as the car
		// type.
		shadowOf(series).performItemClick(1);
		returnResult(register, car);
		assertEquals("TT", ((TextView) register.findViewById(R.id.tv_cartype)).getText().toString());
	}

	private static ApiClient.RequestParams upload() throws Exception {
		// Multipart parameters whose "image" part is a PNG freshly written into the app's cache
		// directory.
		ApiClient.RequestParams params = ApiClient.newParams();
		params.addBodyParameter("image", write(RuntimeEnvironment.getApplication().getCacheDir(), "car.png", 64, 64));
		return params;
	}

	private static File write(File folder, String name, int width, int height) throws Exception {
		// Creates the folder if missing and overwrites any file of the same name. PNG is lossless,
		// so the quality of 100 changes nothing; the result is a blank image of the given size.
		folder.mkdirs();
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
