package com.dorrolia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrolia.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

import webservice.ChurchServer;

/**
 * Runs the app under Robolectric against the web-service stand-in, which starts afresh for each
 * test. Screens are laid out with real text and pictures, and each screen that a test starts must
 * be usable by a person.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public abstract class ChurchAppTest {

	/**
	 * Replaced before every test, so what one test registers or stops never reaches the next.
	 */
	protected ChurchServer server;

	@Before
	public void startServer() throws Exception {
		server = ChurchServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the manifest's launcher activity, as a device does, and lets its work finish. */
	protected static Activity launch() throws Exception {
		// Resolves the manifest's MAIN/LAUNCHER activity, so changing the launcher changes what
		// every test starts on.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorrolia");
		return start(intent);
	}

	/** Starts the activity that the intent names, lets its work finish and checks its screen. */
	protected static Activity start(Intent intent) throws Exception {
		// Needs an explicit component: an intent without one fails here with a
		// NullPointerException.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and makes the window visible, so the screen has a
		// real layout to check.
		Activity started = Robolectric.buildActivity(activity, intent).setup().get();
		// Views filled from AsyncTask results get their final size only after this.
		settle();
		View screen = started.getWindow().getDecorView();
		// Tabs carry Integer tags from 0 upward, so the tab tagged 0 finds the bar; its parent's
		// top is the lowest a control may reach.
		View tab = screen.findViewWithTag(0);
		// Without a tab bar the limit is the screen's full height; getLocationInWindow overwrites
		// both entries.
		int[] bar = { 0, screen.getHeight() };
		if (tab != null) {
			((View) tab.getParent()).getLocationInWindow(bar);
		}
		assertUsable(screen, bar[1]);
		return started;
	}

	/**
	 * Fails unless each control shown has its full size above the tab bar, each picture that is
	 * tapped shows its word, and each list with two rows has room for them. Rows and what scrolls
	 * are left out.
	 */
	private static void assertUsable(View view, int barTop) {
		// Content in a scroll view may lie beyond the bar and still be reached, so the whole
		// subtree is skipped.
		if (view.getVisibility() != View.VISIBLE || view instanceof ScrollView) {
			return;
		}
		// A view with no id has no resource name, so its toString names it in the failure.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
		if (view instanceof ImageView && view.isClickable()) {
			CharSequence word = view.getContentDescription();
			assertTrue(name + " shows no word", view instanceof LabelledImageButton && word != null && word.length() > 0);
		}
		// Integer-tagged views are the tabs themselves, which sit in the bar and are exempt.
		if (view.isClickable() && !(view.getTag() instanceof Integer)) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			int height = view.getHeight();
			// Fixing the width and leaving the height open gives the height the content asks for;
			// more than one pixel over the laid-out height means it is cut.
			view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			assertTrue(name + " is cut to " + height + " px", view.getMeasuredHeight() <= height + 1);
			assertTrue(name + " is under the tab bar", at[1] + height <= barTop);
		}
		if (view instanceof AbsListView && ((AbsListView) view).getCount() >= 2) {
			// 96 dp, e.g. 144 px at density 1.5.
			assertTrue(name + " has no room for two rows", view.getHeight() >= 96 * view.getResources().getDisplayMetrics().density);
		}
		// Rows of adapter views are recycled and left out; other groups are walked to every leaf.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertUsable(((ViewGroup) view).getChildAt(i), barTop);
			}
		}
	}

	/** Starts the activity that the given one asked for last. */
	protected static Activity next(Activity from) throws Exception {
		// Robolectric hands out each started intent once, so a second next() with no new start
		// fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started from " + from);
		}
		return start(intent);
	}

	/** Taps the tab at this place of the screen's tab bar and starts what it opens. */
	protected static Activity tab(Activity from, int index) throws Exception {
		// The index boxes to an Integer, matching the Integer tags the tabs carry.
		from.getWindow().getDecorView().findViewWithTag(index).performClick();
		return next(from);
	}

	/** Taps the More row with this text and returns the screen it opens. */
	protected static Activity fromMore(Activity more, String title) throws Exception {
		ListView list = (ListView) more.findViewById(R.id.more_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, one not on screen, with its
			// own click handling.
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.inflate_more_txt).equals(title)) {
				row.performClick();
				return next(more);
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Leaves the user logged in, as a successful LogIn does. */
	protected static void loggedIn(String userName) {
		// commit() writes before returning, so a screen started next reads the login.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", userName).putString("tokenid", "token-" + userName)
				.putString("userid", "1").putBoolean("isLogedIn", true).commit();
	}

	/** Takes the device off the network: the app then reads what it stored. */
	protected static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app takes the device to be offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** The text of the TextView with this id on the screen or in the row. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The list inside the pull-to-refresh list with this id. */
	protected static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * Pulls the list with this id down past the refresh distance, lets go and lets the refresh
	 * finish; true while its header still says it is refreshing.
	 */
	protected static boolean pullToRefresh(Activity activity, int id) throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(id);
		// 100 dp down, e.g. 200 px at density 2, past the refresh distance.
		float far = 100 * activity.getResources().getDisplayMetrics().density;
		// The down goes through onInterceptTouchEvent, as a parent would send it, before the move
		// and up.
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, far, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, far, 0));
		settle();
		// Child 0 is the refresh header; still visible means the refresh has not ended.
		return pull.getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** The message of the alert shown last. */
	protected static String alertMessage() {
		// Throws a NullPointerException if no alert was shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Writes a comment in the screen's comment dialog and sends it. */
	protected static void comment(Activity activity, int button, String comment) throws Exception {
		activity.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText(comment);
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		settle();
	}

	/** Waits until the AsyncTasks are done and the main looper has run what they posted. */
	protected static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// A finished task can post work that starts another task, so it waits for three quiet
		// passes in a row, at least 60 ms, and any busy pass starts the count again.
		for (int quiet = 0; quiet < 3;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
				quiet++;
			} else {
				quiet = 0;
			}
			Thread.sleep(20);
		}
	}
}
