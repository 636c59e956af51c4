/*
 * Runs the question-and-answer screens against a fresh local server per test. Questions and
 * answers are created directly through ask and answer as whichever member signed in last. The
 * screens are then opened by intent with the Question, or with a QuestionWrap pairing it with an
 * answer. Lists are read through rows, which waits for a pull-to-refresh list's adapter to reach
 * the expected count and lays its rows out; each adapter count is the shown rows plus two. Picture
 * tests run with native graphics. They compare pixels through colour after the pictures have
 * passed through the picker and the upload.
 */
package com.teltalio.club.wiki.activity;

import static com.teltalio.club.AppRun.click;
import static com.teltalio.club.AppRun.follow;
import static com.teltalio.club.AppRun.returnResult;
import static com.teltalio.club.AppRun.type;
import static com.teltalio.club.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teltalio.club.AppRun;
import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.server.ClubServer;
import com.teltalio.club.user.activity.UserDetailActivity;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Questions and answers: the lists, a question, asking, editing, deleting, answering, voting,
 * searching, sharing, and a member's own questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiTest {

	private ClubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Question ask(String title) {
		// Posts a question with a fixed "<p>Details</p>" body as the current member and parses the
		// returned data as the new Question with its server id.
		return ApiClient.fromJson(AppRun.call("http://www.motorforum.example/wiki/question/new",
				ApiClient.newParams().put("question", title).put("attach", "<p>Details</p>")).getData(), Question.class);
	}

	private static Answer answer(Question question, String text) {
		// Wraps the text in a paragraph, so answers read back as "<p>text</p>".
		return ApiClient.fromJson(AppRun.call("http://www.motorforum.example/wiki/answer/new/" + question.getId(),
				ApiClient.newParams().put("answer", "<p>" + text + "</p>")).getData(), Answer.class);
	}

	private static QuestionWrap wrap(Question question, Answer answer) {
		// Builds the "questionWrap" extra the answer screens take; with a null answer, the edit
		// screen writes a new answer to the question.
		QuestionWrap wrap = new QuestionWrap();
		wrap.setQuestion(question);
		wrap.setAnswer(answer);
		return wrap;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list's rows, laid out, after the header the pull-to-refresh list adds. */
	private static ListView rows(View root, int id, int count) {
		// Waits for count + 2 adapter items, as the list holds two beyond the rows; tests read the
		// first row as item 1. populateItems lays the rows out so getChildAt returns views.
		ListView list = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void wikiTabListsHotAndNewQuestionsAndRowsOpenTheirTargets() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Question answered = ask("Which oil?");
		Question open = ask("Winter tyres?");
		AppRun.member(server, "13800000002", "Bob");
		answer(answered, "Synthetic");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_main_tab_wiki);
		// Fragment 1 of the main screen is the wiki tab, whose two child fragments are the hot and
		// the new list; both must exist before either is read.
		Fragment wiki = main.getSupportFragmentManager().getFragments().get(1);
		waitFor(() -> wiki.getChildFragmentManager().getFragments() != null && wiki.getChildFragmentManager().getFragments().size() == 2);

		// Only the answered question is hot, while both are new; the later question, asked second,
		// is the first new row.
		ListView hot = rows(wiki.getChildFragmentManager().getFragments().get(0).getView(), R.id.ptr_question_list, 1);
		assertEquals(answered.getId(), ((QuestionWrap) hot.getAdapter().getItem(1)).getQuestion().getId());
		ListView fresh = rows(wiki.getChildFragmentManager().getFragments().get(1).getView(), R.id.ptr_question_list, 2);
		assertEquals(open.getId(), ((QuestionWrap) fresh.getAdapter().getItem(1)).getQuestion().getId());

		// In the first rows, the title opens the question, the answer block opens that answer, and
		// the add button on the unanswered question opens the answer editor.
		hot.getChildAt(1).findViewById(R.id.tv_question).performClick();
		assertEquals(answered, follow(QuestionDetailActivity.class).getIntent().getSerializableExtra("question"));
		hot.getChildAt(1).findViewById(R.id.ll_answer).performClick();
		follow(AnswerDetailActivity.class);
		fresh.getChildAt(1).findViewById(R.id.tv_question_answer_add).performClick();
		follow(AnswerEditActivity.class);

		// The new list's view made again (as on a return to it) takes a question asked once, once.
		Fragment newList = wiki.getChildFragmentManager().getFragments().get(1);
		// Detaching and attaching with commitNow rebuilds the same fragment's view at once, as a
		// return to the tab would.
		wiki.getChildFragmentManager().beginTransaction().detach(newList).commitNow();
		wiki.getChildFragmentManager().beginTransaction().attach(newList).commitNow();
		rows(newList.getView(), R.id.ptr_question_list, 2);
		// sendBroadcastSync delivers before returning, so the count is checked without waiting; 3
		// + 2 means the one broadcast added exactly one row.
		LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("ACTION_NEW_QUESTION").putExtra("question", ask("Snow chains?")));
		assertEquals(3 + 2, ((PullToRefreshListView) newList.getView().findViewById(R.id.ptr_question_list)).getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void questionShowsItsAuthorAndPagesItsAnswers() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		Question question = ask("Which oil?");
		// Twelve answers: the first page shows ten plus one further row, and loading more brings
		// all twelve, giving 12 + 1 + 2 adapter items.
		for (int i = 0; i < 12; i++) {
			answer(question, "answer " + i);
		}
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, new Intent().putExtra("question", question));
		ListView answers = rows(detail.getWindow().getDecorView(), R.id.ptr_questiondetail, 10 + 1);
		// Calls the load-more listener directly, as reaching the list's end would.
		new LoadMoreAnswersListener(detail).onLastItemVisible();
		waitFor(() -> answers.getAdapter().getCount() == 12 + 1 + 2);

		click(detail, R.id.iv_questiondetail_headpic);
		assertEquals(ann.getId(), ((User) follow(UserDetailActivity.class).getIntent().getSerializableExtra("user")).getId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void askingAQuestionNeedsATitleAndPublishesItsBodyWithEachPictureTaken() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		// Asked first so that typing "Brake noise" finds exactly one related question.
		ask("Brake noise at night");
		RaisingQuestionActivity raise = open(RaisingQuestionActivity.class, new Intent());
		// Publishing with no title only toasts the error.
		click(raise.findViewById(R.id.tv_titlebar_right));
		assertEquals(raise.getString(R.string.error_question_empty), ShadowToast.getTextOfLatestToast());

		type(raise, R.id.et_questionraising_question, "Brake noise");
		ListView related = (ListView) raise.findViewById(R.id.lv_questionraising_relate_question);
		waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 1);
		click(raise.findViewById(R.id.tv_titlebar_right));
		RaisingQuestionAttachActivity attach = follow(RaisingQuestionAttachActivity.class);
		type(attach, R.id.et_questionraising_attach, "It squeaks.");
		// Waits until the body field has been laid out with a width before any picture goes in.
		waitFor(() -> attach.findViewById(R.id.et_questionraising_attach).getWidth() > 0);
		ImageSpan red = insertPicture(attach, Color.RED);
		ImageSpan blue = insertPicture(attach, Color.BLUE);
		// The span's drawable keeps the colour of the picture taken.
		assertEquals(Color.BLUE, colour(((BitmapDrawable) blue.getDrawable()).getBitmap()));
		// A file that holds no picture, returned as a gallery result, must add no span, leaving
		// the two pictures.
		File broken = new File(attach.getCacheDir(), "broken.jpg");
		Files.write(broken.toPath(), "not a picture".getBytes());
		click(attach, R.id.iv_input_wiki_gallery);
		// Answers the gallery request just started with the broken file's path in the "imageFile"
		// extra.
		shadowOf(attach).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("imageFile", broken.getPath()));
		Spanned body = ((EditText) attach.findViewById(R.id.et_questionraising_attach)).getText();
		assertEquals(2, body.getSpans(0, body.length(), ImageSpan.class).length);

		click(attach.findViewById(R.id.tv_titlebar_right));
		// Polls the server's newest-question list until a body holds an image tag, showing the
		// publish with its pictures is done; the first entry is then this question.
		waitFor(() -> AppRun.call("http://www.motorforum.example/wiki/new/9223372036854775807", null).getData().contains("<img"));
		Question published = ApiClient.<java.util.List<QuestionWrap>> fromJson(
				AppRun.call("http://www.motorforum.example/wiki/new/9223372036854775807", null).getData(),
				new com.google.gson.reflect.TypeToken<java.util.List<QuestionWrap>>() { }.getType()).get(0).getQuestion();
		assertEquals("Brake noise", published.getQuestion());
		assertTrue(published.getAttach().contains("It squeaks.") && published.getAttach().contains(red.getSource())
				&& published.getAttach().contains(blue.getSource()));
		// Each span's source must download as an image of its own colour, so each picture was
		// uploaded under its own address.
		for (ImageSpan span : new ImageSpan[] { red, blue }) {
			byte[] upload = new URL(span.getSource()).openStream().readAllBytes();
			assertEquals(span == red ? Color.RED : Color.BLUE, colour(BitmapFactory.decodeByteArray(upload, 0, upload.length)));
		}
	}

	/** Takes a picture of one colour with the camera, through the picker, into the body; answers its span. */
	private static ImageSpan insertPicture(RaisingQuestionAttachActivity attach, int colour) throws Exception {
		Spanned body = ((EditText) attach.findViewById(R.id.et_questionraising_attach)).getText();
		// The spans present beforehand are kept so the new one can be told apart once the count
		// has grown by one; if none is new, the AssertionError below fails the test.
		List<ImageSpan> before = Arrays.asList(body.getSpans(0, body.length(), ImageSpan.class));
		click(attach, R.id.iv_input_wiki_gallery);
		PhotoPickerActivity picker = follow(PhotoPickerActivity.class);
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		AppRun.takePicture(picker, picture, null);
		returnResult(attach, picker);
		waitFor(() -> body.getSpans(0, body.length(), ImageSpan.class).length == before.size() + 1);
		for (ImageSpan span : body.getSpans(0, body.length(), ImageSpan.class)) {
			if (!before.contains(span)) {
				return span;
			}
		}
		throw new AssertionError("no picture inserted");
	}

	/** The picture's colour at a corner, each channel rounded to none or full, as a JPEG keeps it only near. */
	private static int colour(Bitmap picture) {
		// Samples pixel (2, 2). Each channel is divided by 128 and then multiplied by 255, so
		// 0–127 becomes 0 and 128–255 becomes 255. For example, a JPEG red of (254, 3, 1) becomes
		// (255, 0, 0), which is exactly Color.RED.
		int pixel = picture.getPixel(2, 2);
		return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255);
	}

	@Test
	public void editingAQuestionChangesOnlyItsOwnScreenAndDeletingRemovesIt() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Question first = ask("First?");
		Question second = ask("Second?");
		// Both detail screens are open together, so the edit must reach only the screen it started
		// from.
		QuestionDetailActivity firstScreen = open(QuestionDetailActivity.class, new Intent().putExtra("question", first));
		QuestionDetailActivity secondScreen = open(QuestionDetailActivity.class, new Intent().putExtra("question", second));

		click(firstScreen, R.id.tv_questiondetail_modify);
		RaisingQuestionActivity raise = follow(RaisingQuestionActivity.class);
		type(raise, R.id.et_questionraising_question, "First, edited?");
		click(raise.findViewById(R.id.tv_titlebar_right));
		RaisingQuestionAttachActivity attach = follow(RaisingQuestionAttachActivity.class);
		// Publishes the edited title with the body left as it was.
		click(attach.findViewById(R.id.tv_titlebar_right));
		TextView firstTitle = (TextView) firstScreen.findViewById(R.id.tv_questiondetail_question);
		waitFor(() -> "First, edited?".equals(firstTitle.getText().toString()));
		assertEquals("Second?", ((TextView) secondScreen.findViewById(R.id.tv_questiondetail_question)).getText().toString());

		click(secondScreen, R.id.tv_questiondetail_delete);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		waitFor(secondScreen::isFinishing);
		// After the delete, asking the server to delete the same question again must return code
		// 2.
		assertEquals(2, AppRun.call("http://www.motorforum.example/wiki/question/delete/" + second.getId(), null).getCode());
	}

	@Test
	public void answeringShowsOnTheOpenQuestionAndAnEditChangesOnlyThatAnswer() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Question question = ask("Which oil?");
		Answer other = answer(question, "Mineral");
		AppRun.member(server, "13800000002", "Bob");
		Answer mine = answer(question, "Synthetic");
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, new Intent().putExtra("question", question));
		// The detail screen is opened and filled before the new answer, with two answers plus one
		// further row.
		rows(detail.getWindow().getDecorView(), R.id.ptr_questiondetail, 2 + 1);
		AnswerDetailActivity mineScreen = open(AnswerDetailActivity.class, new Intent().putExtra("questionWrap", wrap(question, mine)));
		AnswerDetailActivity otherScreen = open(AnswerDetailActivity.class, new Intent().putExtra("questionWrap", wrap(question, other)));

		// A wrap with no answer makes the editor write a new answer.
		AnswerEditActivity write = open(AnswerEditActivity.class, new Intent().putExtra("questionWrap", wrap(question, null)));
		type(write, R.id.et_answer, "Any good oil");
		click(write.findViewById(R.id.tv_titlebar_right));
		waitFor(write::isFinishing);
		ListView answers = ((PullToRefreshListView) detail.findViewById(R.id.ptr_questiondetail)).getRefreshableView();
		// The new answer must appear on the already open question screen, raising it to three
		// answers.
		waitFor(() -> answers.getAdapter().getCount() == 3 + 1 + 2);

		click(mineScreen, R.id.tv_answerdetail_modify);
		AnswerEditActivity edit = follow(AnswerEditActivity.class);
		type(edit, R.id.et_answer, "Fully synthetic");
		click(edit.findViewById(R.id.tv_titlebar_right));
		waitFor(edit::isFinishing);
		// Each answer screen holds its own wrap; only the edited one changes, and the other keeps
		// its original body.
		assertTrue(mineScreen.questionWrap.getAnswer().getAnswer().contains("Fully synthetic"));
		assertEquals("<p>Mineral</p>", otherScreen.questionWrap.getAnswer().getAnswer());

		click(mineScreen, R.id.tv_answerdetail_delete);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		// Deleting the answer removes its row from the open question screen.
		waitFor(() -> answers.getAdapter().getCount() == 2 + 1 + 2);
	}

	@Test
	public void votesSupportOpposeUndoAndSwitchAndTheStateOutlivesTheScreen() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Question question = ask("Which oil?");
		Answer answer = answer(question, "Synthetic");
		AppRun.member(server, "13800000002", "Bob");
		Intent intent = new Intent().putExtra("questionWrap", wrap(question, answer));
		AnswerDetailActivity screen = open(AnswerDetailActivity.class, intent);
		TextView count = (TextView) screen.findViewById(R.id.tv_answerdetail_support_num);

		// Each step is a click and the count expected after it. Support gives 1; support again
		// undoes it to 0; oppose leaves 0; support switches to 1; oppose switches back to 0;
		// oppose again undoes it, still 0.
		String[][] steps = { { "support", "1" }, { "support", "0" }, { "oppose", "0" }, { "support", "1" }, { "oppose", "0" },
				{ "oppose", "0" } };
		for (String[] step : steps) {
			click(screen, step[0].equals("support") ? R.id.tv_answerdetail_support : R.id.tv_answerdetail_unsupport);
			// Also waits for the support view to be clickable again, so the next step's click is
			// not made before the screen takes clicks.
			waitFor(() -> step[1].equals(count.getText().toString()) && screen.supportView.isClickable());
		}
		// Leaves an oppose vote and lets pending work settle. A new screen from the same intent
		// must then count 1 for support, so the vote state does not live only in the first screen.
		click(screen, R.id.tv_answerdetail_unsupport);
		AppRun.settle();
		AnswerDetailActivity again = open(AnswerDetailActivity.class, intent);
		click(again, R.id.tv_answerdetail_support);
		waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.tv_answerdetail_support_num)).getText().toString()));
	}

	@Test
	public void searchFindsQuestionsAndShareSharesAnAnswer() throws Exception {
		AppRun.member(server, "13800000001", "Ann");
		Question oil = ask("Which oil is best?");
		ask("Winter tyres?");
		Answer answer = answer(oil, "Synthetic");
		SearchingQuestionActivity search = open(SearchingQuestionActivity.class, new Intent());
		// Only one of the two questions contains "oil".
		type(search, R.id.et_questionsearch_question, "oil");
		ListView results = (ListView) search.findViewById(R.id.lv_questionsearch_relate_question);
		waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		shadowOf(results).populateItems();
		click(results.getChildAt(0));
		assertEquals(oil, follow(QuestionDetailActivity.class).getIntent().getSerializableExtra("question"));

		AnswerDetailActivity screen = open(AnswerDetailActivity.class, new Intent().putExtra("questionWrap", wrap(oil, answer)));
		click(screen.findViewById(R.id.iv_titlebar_right));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container) != null);
		// The fifth choice of the share dialog shares the answer, confirmed by the toast.
		click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items_container)).getChildAt(4));
		waitFor(() -> "Shared on QQ".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void membersQuestionsAndAnswersOpenFromTheirCounters() throws Exception {
		User ann = AppRun.member(server, "13800000001", "Ann");
		Question question = ask("Which oil?");
		ask("Winter tyres?");
		answer(question, "Synthetic");
		// The member is read back from the server after the posts, so the profile's counters
		// include them.
		User fresh = ApiClient.fromJson(AppRun.call("http://www.server.example/user/info/" + ann.getId(), null).getData(), User.class);
		UserDetailActivity profile = open(UserDetailActivity.class, new Intent().putExtra("user", fresh));
		assertEquals("2", ((TextView) profile.findViewById(R.id.tv_user_question)).getText().toString());

		click(profile, R.id.ll_user_question);
		MyQuestionAndAnswerActivity questions = follow(MyQuestionAndAnswerActivity.class);
		// The questions counter lists both questions asked, and the answers counter lists the one
		// answer with its markup kept.
		rows(questions.getWindow().getDecorView(), R.id.ptr_question_list, 2);
		click(profile, R.id.ll_user_answer);
		MyQuestionAndAnswerActivity answers = follow(MyQuestionAndAnswerActivity.class);
		ListView list = rows(answers.getWindow().getDecorView(), R.id.ptr_question_list, 1);
		assertEquals("<p>Synthetic</p>", ((QuestionWrap) list.getAdapter().getItem(1)).getAnswer().getAnswer());
	}
}
