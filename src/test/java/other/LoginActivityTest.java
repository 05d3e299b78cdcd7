/*
 * Drives the log-in screen and the screens reached from it (room list, registration, reset,
 * welcome) through Robolectric, checking which activity each step starts and which toast it shows.
 * The static helpers each build a fresh activity, fill its fields by view id and return the Intent
 * it starts, so a test chains them: logIn's result feeds pickRoom, and register supplies a new
 * mobile that later log-ins use. The reset test reads the code, and then the mailed password, back
 * through Account.read, keyed by the mobile or the email that register typed.
 */
package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Account;
import backend.Backend;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.time.Duration;
import java.util.Random;

import main.BottomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	/**
	 * Replaces the field's whole text; the cast throws ClassCastException if the id names a view
	 * that is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a view, then waits for the screen it opens. */
	private static Intent clickAndWait(Activity a, int id) {
		// The click may start the next screen asynchronously.
		a.findViewById(id).performClick();
		// peekNextStartedActivity leaves the intent queued, so the poll does not consume it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// Consumes the intent, so a later call on the same activity sees only starts made after
		// this one.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The launcher's log-in; returns the screen it opens. */
	public static Intent logIn(String account, String password, boolean remember) {
		// setup() runs create, start and resume, so the layout exists before fields are typed.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account, account);
		type(login, R.id.login_word, password);
		((CheckBox) login.findViewById(R.id.login_remindWord)).setChecked(remember);
		// The tests below see CommunityActivity here for an account with rooms and
		// SearchCommunityActivity for a newly registered one.
		return clickAndWait(login, R.id.login_btn);
	}

	/** Picks a room on CommunityActivity; returns the main window's intent. */
	public static Intent pickRoom(Intent community, int position) {
		// The community intent from logIn is passed in so the activity gets the same extras the
		// log-in sent.
		CommunityActivity pick = Robolectric.buildActivity(CommunityActivity.class, community).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.mListview);
		// performItemClick needs a row view; getView with a null convertView builds the adapter's
		// own row, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Read without waiting, so this returns null unless the item click starts the main window
		// synchronously.
		return shadowOf(pick).getNextStartedActivity();
	}

	/**
	 * Reads the main window's title text, which the tests compare with the name of the picked
	 * room.
	 */
	private static String title(BottomActivity main) {
		return ((TextView) main.findViewById(R.id.main_title)).getText().toString();
	}

	/** Registers a new account through the launcher's "register" link; returns its mobile. */
	private static String register(String password) {
		// nextInt(90000000) gives 0 to 89999999; adding 10000000 gives 10000000 to 99999999,
		// always eight digits, so the mobile is "139" plus eight digits, eleven in all, and a
		// repeat of an earlier run's mobile is unlikely but possible.
		String mobile = "139" + (10000000 + new Random().nextInt(90000000));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				clickAndWait(login, R.id.login_toregister)).setup().get();
		type(reg, R.id.reg_phone, mobile);
		reg.findViewById(R.id.reg_btn_check).performClick();
		String[] code = new String[1];
		// The one-element array is a holder the lambda can write to, since a lambda captures only
		// effectively final locals; the wait ends once Account.read returns a code for this
		// mobile.
		waitFor(() -> (code[0] = Account.read(mobile)) != null);
		// The verification code must be exactly five characters.
		assertEquals(5, code[0].length());
		type(reg, R.id.reg_checkcode, code[0]);
		Intent next = clickAndWait(reg, R.id.reg_btn_todetail);
		// The checked mobile travels to the detail screen as the intent's action.
		assertEquals(mobile, next.getAction());

		RegDetailActivity detail = Robolectric.buildActivity(RegDetailActivity.class, next).setup().get();
		type(detail, R.id.reg_name, "赵六");
		// This email is the address the reset test later types into FindWordActivity and passes to
		// Account.read.
		type(detail, R.id.reg_email, mobile + "@example.com");
		type(detail, R.id.reg_word, password);
		type(detail, R.id.reg_confir_word, password);
		detail.findViewById(R.id.reg_btn_register).performClick();
		// The detail screen finishes itself after registering, so waiting for that orders the
		// toast check after the request's answer.
		waitFor(detail::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		return mobile;
	}

	@Test
	public void startShowsLoginThenASavedLoginOpensWelcome() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no remembered log-in the launcher stays open and starts nothing.
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		// a login with "auto" checked is kept once the main window opens
		Intent main = pickRoom(logIn("zhangsan", "123456", true), 0);
		Robolectric.buildActivity(BottomActivity.class, main).setup();

		// A second launcher built after the main window opened finds the remembered log-in.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// It finishes itself at once and forwards to WelcomeActivity instead of showing the form.
		assertTrue(login.isFinishing());
		Intent welcome = shadowOf(login).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
		// Runs every main-looper task due within 1.5 seconds, which is when the welcome screen
		// must have started the main window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		main = shadowOf(w).getNextStartedActivity();
		assertEquals(BottomActivity.class.getName(), main.getComponent().getClassName());
		// The title belongs to the room at position 0, the one picked on the first log-in.
		assertEquals("阳光花园", title(Robolectric.buildActivity(BottomActivity.class, main).setup().get()));
	}

	@Test
	public void logInWithRoomsPicksOneThenOpensTheMainWindow() {
		Intent community = logIn("zhangsan", "123456", false);
		assertEquals(CommunityActivity.class.getName(), community.getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Position 1 picks the second room, so the title differs from the one seen with position
		// 0.
		Intent main = pickRoom(community, 1);
		assertEquals(BottomActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("翠湖小区", title(Robolectric.buildActivity(BottomActivity.class, main).setup().get()));
		// The account is stored even though remember was passed false.
		assertEquals("zhangsan", SharedPrefsUtil.getValue(app(), KCode.ACCOUNT, ""));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account, "zhangsan");
		type(login, R.id.login_word, "654321");
		// Clicked directly instead of through clickAndWait, because no screen may start; the wait
		// is on the toast instead.
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void failedShopLoginClosesTheDialogWithAMessage() {
		// Swaps in a handler that throws for the shop log-in; the route returned here is bound
		// again in finally, so the swap outlives no test, even a failing one.
		Backend.Route shop = backend.on("shop/login", r -> {
			throw new IllegalStateException("shop down");
		});
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.login_account, "zhangsan");
			type(login, R.id.login_word, "123456");
			login.findViewById(R.id.login_btn).performClick();
			// Checked before waiting: the progress dialog must already be up while the request
			// runs.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("网络异常,请稍后再试..500", ShadowToast.getTextOfLatestToast());
			// After the failure the dialog is dismissed and the launcher stays open for another
			// try.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(login.isFinishing());
		} finally {
			backend.on("shop/login", shop);
		}
	}

	@Test
	public void registeredAccountLogsInAndJoinsACommunity() {
		String mobile = register("abc123");
		Intent search = logIn(mobile, "abc123", false);
		// A newly registered account with no rooms is sent to the community search, not the room
		// list.
		assertEquals(SearchCommunityActivity.class.getName(), search.getComponent().getClassName());

		SearchCommunityActivity s = Robolectric.buildActivity(SearchCommunityActivity.class, search).setup().get();
		ListView list = (ListView) s.findViewById(R.id.search_listview);
		// The search first lists two communities; typing the query must narrow the adapter to one.
		waitFor(() -> list.getAdapter().getCount() == 2);
		type(s, R.id.search_view, "翠湖");
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent main = shadowOf(s).getNextStartedActivity();
		assertEquals(BottomActivity.class.getName(), main.getComponent().getClassName());
		// The joined community's id, 2, is stored under KCode.COMMUITYID.
		assertEquals(2, SharedPrefsUtil.getValue(app(), KCode.COMMUITYID, 0));
		assertEquals("翠湖小区", title(Robolectric.buildActivity(BottomActivity.class, main).setup().get()));
	}

	@Test
	public void resetBySmsAndByEmailGiveWorkingPasswords() {
		// Resets the same new account twice: first by SMS code, then by email.
		String mobile = register("abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ResetActivity reset = Robolectric.buildActivity(ResetActivity.class,
				clickAndWait(login, R.id.login_toreset)).setup().get();
		type(reset, R.id.res_phone, mobile);
		reset.findViewById(R.id.res_btn_check).performClick();
		String[] code = new String[1];
		waitFor(() -> (code[0] = Account.read(mobile)) != null);
		type(reset, R.id.res_checkcode, code[0]);
		type(reset, R.id.res_word, "new456x");
		type(reset, R.id.res_confir_word, "new456x");
		reset.findViewById(R.id.res_btn_register).performClick();
		// The reset screen finishes itself on success, after which the toast is read.
		waitFor(reset::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// The new password must log in and reach the community search.
		assertEquals(SearchCommunityActivity.class.getName(),
				logIn(mobile, "new456x", false).getComponent().getClassName());

		// New launcher and reset screens are built because the earlier ones have finished.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		reset = Robolectric.buildActivity(ResetActivity.class, clickAndWait(login, R.id.login_toreset)).setup().get();
		FindWordActivity find = Robolectric.buildActivity(FindWordActivity.class,
				clickAndWait(reset, R.id.res_btn_findEmail)).setup().get();
		type(find, R.id.find_userName, mobile);
		type(find, R.id.find_email, mobile + "@example.com");
		find.findViewById(R.id.find_btn).performClick();
		waitFor(find::isFinishing);
		// Account.read keyed by the email returns the mailed password, which is then used to log
		// in.
		String mailed = Account.read(mobile + "@example.com");
		assertEquals(SearchCommunityActivity.class.getName(),
				logIn(mobile, mailed, false).getComponent().getClassName());
	}
}
