/*
 * Checks app startup through Robolectric: the first screen and tab frame, the preferences and push
 * registration that launch stores, the Home and About screens, and the settings button. One test
 * serves the home image from its own local HTTP server with no length header. Another gives
 * DBHelper a context whose db_name has no asset and checks that the failed copy leaves no file.
 * Each test calls launch() first, except the database test.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.common.Util;
import com.dorrolia.db.DBHelper;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import webservice.ChurchServer;

public class StartupTest extends ChurchAppTest {

	@Test
	public void firstStartShowsLoginInTheTabFrame() throws Exception {
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		assertEquals("Login", ((TextView) login.findViewById(R.id.login_txt_title)).getText().toString());
		LinearLayout tabBar = tabBar(login);
		// The frame has five tabs, and the first one is selected on first start.
		assertEquals(5, tabBar.getChildCount());
		assertTrue(tabBar.getChildAt(0).isSelected());
	}

	@Test
	public void startReadsTheTypesAndKeysAndRegistersForPush() throws Exception {
		launch();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Launch stores the church status and service keys in the default preferences. It also
		// registers for push under the sender id and maps the Media type to item code "4".
		assertEquals("Active", preferences.getString("data_status", ""));
		assertEquals("church-player-key", preferences.getString("ProjectApiKey", ""));
		assertEquals("church-facebook-app", preferences.getString("FacebookAppId", ""));
		assertEquals("com.dorrolia:church-sender-1", GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
		assertEquals("4", Util.getItemCode(RuntimeEnvironment.getApplication(), "Media"));
	}

	@Test
	public void aTabOpensItsFeatureScreen() throws Exception {
		Activity login = launch();
		// Home, Media, Events, Fellowship, More: FMA.xml's first three features and More
		assertEquals("Events", tabBar(login).getChildAt(2).getContentDescription());
		tabBar(login).getChildAt(2).performClick();
		Intent events = shadowOf(login).getNextStartedActivity();
		assertEquals(EventsList.class.getName(), events.getComponent().getClassName());
	}

	@Test
	public void homeShowsTheChurchImageAndAboutOpensTheAboutText() throws Exception {
		launch();
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), Home.class));
		ImageView image = (ImageView) home.findViewById(R.id.home_img_view);
		String path = image.getTag().toString().substring("file://".length());
		assertTrue(path.endsWith("home_background.png"));
		assertTrue(new File(path).isFile());

		home.findViewById(R.id.imgbtnAbout).performClick();
		Activity about = next(home);
		assertEquals("Dorrolia Church welcomes everyone to worship with us every Sunday at ten.",
				((TextView) about.findViewById(R.id.aboutusTxtAbout)).getText().toString());
		assertEquals("About Us", ((TextView) about.findViewById(R.id.aboutus_txt_header)).getText().toString());
		assertTrue(((ImageView) about.findViewById(R.id.aboutUs_imgView_center)).getTag().toString().endsWith("about_us.png"));
	}

	@Test
	public void homeOfflineShowsWhatItStoredOrSaysNothingIsDownloaded() throws Exception {
		launch();
		goOffline();
		start(new Intent(RuntimeEnvironment.getApplication(), Home.class));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_data_not_downloaded),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void homeStoresSettingsWithNoAboutTextAndAnImageSentWithNoLength() throws Exception {
		// Port 0 takes any free port, and the URL is built from the port actually bound.
		HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0); // chunked: no length
			exchange.getResponseBody().write(Files.readAllBytes(new File("stubs/webservice/files/home_background.png").toPath()));
			exchange.close();
		});
		files.start();
		String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/chunked_background.png";
		// The settings reply carries only BackImageURL, so there is no about text.
		server.register("GetSettings", data -> ChurchServer.success(new JSONObject().put("BackImageURL", url)));
		launch();
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), Home.class));
		// The server stops once Home has started. The image must already be stored by then, with a
		// nonzero size.
		files.stop(0);
		String path = ((ImageView) home.findViewById(R.id.home_img_view)).getTag().toString().substring("file://".length());
		assertTrue(path.endsWith("chunked_background.png"));
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void aFailedCopyOfTheBundledDatabaseLeavesNoFile() {
		Context app = RuntimeEnvironment.getApplication();
		Resources resources = app.getResources();
		// The wrapper resolves db_name to "missing.db", for which no asset exists, and leaves
		// every other string unchanged.
		Context noAsset = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return new Resources(app.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.db_name ? "missing.db" : super.getString(id);
					}
				};
			}
		};
		// The copy fails with an Error and leaves no missing.db in the database folder.
		assertThrows(Error.class, new DBHelper(noAsset)::createDataBase);
		assertFalse(app.getDatabasePath("missing.db").exists());
	}

	@Test
	public void theSettingsButtonOpensLogin() throws Exception {
		launch();
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), Home.class));
		ImageButton settings = (ImageButton) home.findViewById(R.id.btnsettings);
		// The settings button uses the login1_btn image. Tapping it opens the login screen and
		// finishes Home.
		assertEquals(R.drawable.login1_btn, shadowOf(settings.getDrawable()).getCreatedFromResId());
		settings.performClick();
		assertNotNull(next(home).findViewById(R.id.login_btn_done));
		assertTrue(home.isFinishing());
	}

	private static LinearLayout tabBar(Activity activity) {
		// The tab bar is the last child of the content view's first child.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		View bar = frame.getChildAt(frame.getChildCount() - 1);
		return (LinearLayout) bar;
	}
}
