/*
 * Drives the login, sign-up, forgot-password and logout screens by typing text and clicking views
 * in Robolectric. After each step it checks the default SharedPreferences, the next started
 * activity, the latest alert's message and the settings icon's drawable. Every click first clears
 * the recorded alert and then calls settle, so a result read afterwards belongs to that click. A
 * ProgressDialog never counts as an alert.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.facebook.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the Login screen against the web-service stand-in. */
public class AccountsTest extends ChurchAppTest {

	/**
	 * The name is typed with surrounding spaces and must be saved unchanged. The test also expects
	 * user id "1", a non-empty token, the login flag set, no password key at all, and the settings
	 * icon on Home.
	 */
	@Test
	public void logInOpensHomeWithTheSettingsIcon() throws Exception {
		Activity home = logIn(launch(), " ruth ", "psalm23");
		assertTrue(home instanceof Home);
		assertEquals(" ruth ", prefs().getString("username", ""));
		assertEquals("1", prefs().getString("userid", ""));
		assertFalse(prefs().getString("tokenid", "").isEmpty());
		assertTrue(prefs().getBoolean("isLogedIn", false));
		assertFalse(prefs().contains("password"));
		assertEquals(R.drawable.setting_icon, settingsIcon(home));
	}

	@Test
	public void logInChecksFieldsAndShowsTheServerMessage() throws Exception {
		Activity login = launch();
		// Each call reuses the same screen, and the cases are ordered so that only one rule fails
		// at a time: an empty field, then a password with a space, then a short one, then a wrong
		// one.
		assertEquals(getString(R.string.string_required_fields), tryLogIn(login, "ruth", ""));
		assertEquals(getString(R.string.invalid_password), tryLogIn(login, "ruth", "psalm 23"));
		// "psalm" has five characters and must fail the length rule before any server call.
		// "psalm24" reaches the server, and its reply text is shown as the alert message
		// unchanged.
		assertEquals(getString(R.string.min_password_length), tryLogIn(login, "ruth", "psalm"));
		assertEquals("The user name or password is wrong", tryLogIn(login, "ruth", "psalm24"));
		// With no connection, the network error is shown, and a failed attempt never sets
		// isLogedIn.
		goOffline();
		assertEquals(getString(R.string.networkerror), tryLogIn(login, "ruth", "psalm23"));
		assertFalse(prefs().getBoolean("isLogedIn", false));
	}

	@Test
	public void skipOpensHomeAndLaterStartsGoStraightThere() throws Exception {
		Activity login = launch();
		click(login, R.id.login_btn_cancel);
		assertTrue(next(login) instanceof Home);
		// A skipped login is remembered: the second launch finishes itself at once and starts
		// Home.
		Activity again = launch();
		assertTrue(again.isFinishing());
		assertTrue(next(again) instanceof Home);
	}

	@Test
	public void signUpLogsTheNewUserIn() throws Exception {
		Activity login = launch();
		click(login, R.id.login_btn_signup);
		Activity signup = next(login);
		// Each toggle is clicked once, and both preferences are expected to be true afterwards.
		click(signup, R.id.signup_togle_notification);
		click(signup, R.id.signup_toggle_location);
		// The confirmation differs from the password only in letter case ("moab12" against
		// "MOAB12"), yet sign-up is expected to succeed. In the next test, "moab12" against
		// "moab13" fails.
		signUp(signup, "naomi", "naomi@dorrolia.org", "moab12", "MOAB12");
		Activity home = next(signup);
		assertTrue(home instanceof Home);
		assertEquals("naomi@dorrolia.org", prefs().getString("email", ""));
		assertTrue(prefs().getBoolean("isPushNotify", false));
		assertTrue(prefs().getBoolean("location", false));
		assertEquals("3", prefs().getString("userid", ""));
		assertTrue(prefs().getBoolean("isLogedIn", false));
		assertFalse(prefs().contains("password"));
		// the stand-in keeps her: she can log in again
		prefs().edit().putBoolean("isLogedIn", false).commit();
		assertTrue(logIn(launch(), "naomi", "moab12") instanceof Home);
	}

	@Test
	public void signUpChecksFieldsAndTakenNames() throws Exception {
		launch();
		Activity signup = start(new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
		// One sign-up screen is reused, and each case fixes the earlier field errors so that only
		// the next rule fails: required fields, e-mail form, a space, a mismatch, length, and then
		// the taken name.
		assertEquals(getString(R.string.string_required_fields), signUp(signup, "naomi", "", "moab12", "moab12"));
		assertEquals(getString(R.string.email_string_validate), signUp(signup, "naomi", "naomi@moab", "moab12", "moab12"));
		assertEquals(getString(R.string.invalid_password), signUp(signup, "naomi", "naomi@moab.org", "moab 12", "moab 12"));
		assertEquals(getString(R.string.match_password_confirm_password), signUp(signup, "naomi", "naomi@moab.org", "moab12", "moab13"));
		// With "moab" at four characters and matching its confirmation, only the length rule is
		// left to fail.
		assertEquals(getString(R.string.min_password_length), signUp(signup, "naomi", "naomi@moab.org", "moab", "moab"));
		// The expected message names samuel without the trailing space that was typed.
		assertEquals("The user name samuel is taken", signUp(signup, "samuel ", "sam@moab.org", "moab12", "moab12"));
		assertFalse(prefs().getBoolean("isLogedIn", false));
	}

	@Test
	public void forgotPasswordSendsTheMailAndCloses() throws Exception {
		Activity login = launch();
		click(login, R.id.login_txt_forgot_password);
		Activity forgot = next(login);
		type(forgot, R.id.forgot_password_edt_email, "ruth@dorrolia.org");
		click(forgot, R.id.forgot_password_btn_done);
		// Success is reported by a toast, not an alert, and the screen finishes itself.
		assertEquals(getString(R.string.message_forgot_password), ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void forgotPasswordChecksTheAddress() throws Exception {
		Activity login = launch();
		click(login, R.id.login_txt_forgot_password);
		Activity forgot = next(login);
		click(forgot, R.id.forgot_password_btn_done);
		assertEquals(getString(R.string.string_required_fields), alert());
		// Both "ruth@dorrolia" here and "naomi@moab" in sign-up are expected to fail the e-mail
		// rule, while the ".org" addresses pass it.
		type(forgot, R.id.forgot_password_edt_email, "ruth@dorrolia");
		click(forgot, R.id.forgot_password_btn_done);
		assertEquals(getString(R.string.email_string_validate), alert());
		type(forgot, R.id.forgot_password_edt_email, "orpah@moab.org");
		click(forgot, R.id.forgot_password_btn_done);
		// The server's reply is shown as the alert text unchanged, and a failed request leaves the
		// screen open.
		assertEquals("No member has the e-mail address orpah@moab.org", alert());
		assertFalse(forgot.isFinishing());
	}

	@Test
	public void logOutFromHomeSettingsClearsTheUser() throws Exception {
		Activity home = logIn(launch(), "ruth", "psalm23");
		// While logged in, the settings button opens the login screen in logout mode: the name is
		// locked, the password blank and the new-user row hidden.
		home.findViewById(R.id.btnsettings).performClick();
		Activity login = next(home);
		assertFalse(login.findViewById(R.id.login_edt_username).isEnabled());
		assertEquals("", text(login, R.id.login_edt_password));
		assertEquals(View.GONE, login.findViewById(R.id.login_rel_new_user).getVisibility());
		prefs().edit().putBoolean("isTwitter", true).putBoolean("isFacebook", true).commit();
		click(login, R.id.login_btn_done);
		assertFalse(prefs().getBoolean("isTwitter", true));
		assertFalse(prefs().getBoolean("isFacebook", true));
		assertFalse(prefs().getBoolean("isLogedIn", false));
		// Reading with a null default shows that the keys are kept as empty strings rather than
		// removed.
		assertEquals("", prefs().getString("username", null));
		assertEquals("", prefs().getString("tokenid", null));
		assertEquals("", prefs().getString("userid", null));
		assertFalse(prefs().contains("password"));
		// After logout, the next Home shows the login icon instead of the settings icon.
		assertEquals(R.drawable.login1_btn, settingsIcon(next(login)));
	}

	@Test
	public void logOutAfterAnOfflineStartWithNoFacebookSession() throws Exception {
		// a start with no connection opens no Facebook session
		Session.setActiveSession(null);
		// The login state and the Facebook flag are written straight into the preferences. Logout
		// must still clear isLogedIn and open Home when no session is active.
		loggedIn("ruth");
		prefs().edit().putBoolean("isFacebook", true).commit();
		goOffline();
		Activity login = launch();
		click(login, R.id.login_btn_done);
		assertFalse(prefs().getBoolean("isLogedIn", true));
		assertTrue(next(login) instanceof Home);
	}

	@Test
	public void facebookGrantsNoSessionSoNothingIsLinked() throws Exception {
		Activity login = launch();
		// Each Facebook attempt is expected to close the session that was active before the click
		// and leave a different one active. isFacebook stays false, and the sign-up button keeps
		// its link image.
		assertTrue(login.findViewById(R.id.login_btn_fb).isEnabled());
		Session tried = Session.getActiveSession();
		click(login, R.id.login_btn_fb);
		// sign-in failed and the app's callback put a fresh session in its place
		assertTrue(tried.isClosed());
		assertNotSame(tried, Session.getActiveSession());
		click(login, R.id.login_btn_signup);
		Activity signup = next(login);
		tried = Session.getActiveSession();
		click(signup, R.id.signup_btn_facebook);
		assertTrue(tried.isClosed());
		assertNotSame(tried, Session.getActiveSession());
		assertFalse(prefs().getBoolean("isFacebook", false));
		assertEquals(R.drawable.link_fb_btn, shadowOf(signup.findViewById(R.id.signup_btn_facebook).getBackground()).getCreatedFromResId());
	}

	@Test
	public void twitterWithNoRouteShowsTheLoginFailure() throws Exception {
		Activity login = launch();
		click(login, R.id.login_btn_twitter);
		// The first dialog after the click is taken as the progress dialog, and the loop waits
		// until a different one replaces it.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// twitter4j asks for a request token on the app's own thread; wait for its answer
		long deadline = System.currentTimeMillis() + 60000;
		while (ShadowAlertDialog.getLatestAlertDialog() == progress && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The failure alert must have replaced the progress dialog, which must be dismissed, and
		// isTwitter stays false.
		assertEquals(getString(R.string.login_fail_twitter), alert());
		assertFalse(progress.isShowing());
		assertFalse(prefs().getBoolean("isTwitter", false));
	}

	private static Activity logIn(Activity login, String userName, String password) throws Exception {
		// tryLogIn's alert text is ignored here; the caller checks the returned activity instead.
		tryLogIn(login, userName, password);
		return next(login);
	}

	/** Types the user name and password, taps Done, and returns the alert's message, if any. */
	private static String tryLogIn(Activity login, String userName, String password) throws Exception {
		type(login, R.id.login_edt_username, userName);
		type(login, R.id.login_edt_password, password);
		click(login, R.id.login_btn_done);
		return alert();
	}

	private static String signUp(Activity signup, String userName, String email, String password, String confirm)
			throws Exception {
		type(signup, R.id.signup_edt_username, userName);
		type(signup, R.id.signup_edt_email, email);
		type(signup, R.id.signup_edt_password, password);
		type(signup, R.id.signup_edt_confirm_password, confirm);
		click(signup, R.id.signup_btn_done);
		return alert();
	}

	/**
	 * setText replaces the whole field, so a reused screen carries no text over from an earlier
	 * case.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) throws Exception {
		// Clearing first means alert() can only see a dialog raised by this click, not one left
		// over from an earlier step.
		ShadowAlertDialog.reset();
		activity.findViewById(id).performClick();
		settle();
	}

	/** The message of the alert last shown, or null. */
	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A progress dialog counts as no alert, so a click that only shows progress returns null.
		// The message is read through the Robolectric shadow.
		return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}

	private static int settingsIcon(Activity home) {
		// Returns the drawable resource the button's image was created from, so the tests compare
		// resource ids rather than pixels.
		return shadowOf(((ImageButton) home.findViewById(R.id.btnsettings)).getDrawable()).getCreatedFromResId();
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static SharedPreferences prefs() {
		// This is the default preference store of the test application, which the tests expect the
		// screens to write. It is fetched afresh on each call.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
