/*
 * Drives the information screens end to end under Robolectric. Each test opens a screen from the
 * More list, taps list rows by their exact visible text, and then checks text views, web view
 * URLs, started intents, alerts and toasts. The private helpers at the bottom find a row by exact
 * text, click it and settle, and `next` then returns the screen that the click started. Server
 * answers come from the shared `server`, which tests re-register or stop to reach error, empty and
 * offline paths. `Util.clientCode` is reassigned during a test to switch which church's data the
 * screens ask for.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import webservice.ChurchServer;

/**
 * The information jobs: tours, books, links, forms, map locations, web link, Bible, training and
 * donation, each opened from the More list of the launcher screen.
 */
public class InformationTest extends ChurchAppTest {

	@Test
	public void aTourShowsItsDatesAndBooksTicketsOnlyWhenItHasALink() throws Exception {
		Activity tours = openFromMore("Tours");
		// The row is matched on the exact text "Holy land pilgrimage", but the detail title is
		// expected in lower case. Changing the case of either string in the data breaks this test.
		Activity detail = tap(tours, list(tours, R.id.tours_List_Tours), "Holy land pilgrimage");
		assertEquals("holy land pilgrimage", text(detail, R.id.tours_detail_item_Txt_Tour_Title));
		// The image view's tag holds the path it loaded. Only the suffix is compared, so the base
		// location of the images may change freely.
		assertTrue(detail.findViewById(R.id.tours_detail_item_Img_Tour).getTag().toString().endsWith("/info_tour_holyland_large.png"));
		ListView dates = list(detail, R.id.tours_detail_List_Tour_Detail);
		assertEquals(2, dates.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so the second date row can be
		// read without laying the list out.
		View second = dates.getAdapter().getView(1, null, dates);
		assertEquals("Nazareth", text(second, R.id.tours_detail_list_item_Txt_Location));
		assertEquals("15 Mar 2026", text(second, R.id.tours_detail_list_item_Txt_Date));
		// Book sends the tour's ticket link out as an ACTION_VIEW intent. Robolectric records that
		// intent and does not start it, so the test can read it back.
		detail.findViewById(R.id.tours_detail_Btn_Book).performClick();
		Intent ticket = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ticket.getAction());
		assertEquals("https://tickets.church.example/holy-land", ticket.getDataString());

		// The same tours list is tapped again. This tour has no ticket link, so its Book button
		// must be GONE rather than disabled.
		Activity choir = tap(tours, list(tours, R.id.tours_List_Tours), "Choir summer tour");
		assertEquals(View.GONE, choir.findViewById(R.id.tours_detail_Btn_Book).getVisibility());
	}

	@Test
	public void aMemberLikesAndCommentsOnABookAndReadsItsInfo() throws Exception {
		Activity books = openFromMore("Books");
		Activity book = tap(books, list(books, R.id.booklist), "Grace Every Morning");
		assertEquals("3 Likes", text(book, R.id.bookdetail_txt_nooflike));
		// While no one is logged in, Like raises an alert and the count stays at 3.
		book.findViewById(R.id.bookdetail_btn_like).performClick();
		assertEquals("Please register or log in to like this.", alertMessage());

		// After logging in, one Like turns "3 Likes" into "4 Likes". One added comment turns the
		// count into "2 Comments", and exactly one of the two rows carries the new text.
		loggedIn("Kofi");
		book.findViewById(R.id.bookdetail_btn_like).performClick();
		assertEquals("4 Likes", text(book, R.id.bookdetail_txt_nooflike));
		comment(book, R.id.bookdetails_btn_addcomment, "A good start to the day");
		assertEquals("2 Comments", text(book, R.id.bookdetail_txt_noofcomment));
		ListView comments = list(book, R.id.bookdetails_list);
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals(1, rowsWith(comments, "A good start to the day"));

		book.findViewById(R.id.bookdetails_Btn_info).performClick();
		Activity info = next(book);
		assertEquals("Three hundred and sixty-five short readings to begin the day with thanks.", text(info, R.id.bookInfo_txt));
	}

	@Test
	public void getItNowOpensTheEbookOrSaysWhatIsMissing() throws Exception {
		Activity books = openFromMore("Books");
		Activity grace = tap(books, list(books, R.id.booklist), "Grace Every Morning");
		// Each Get it now click builds a new dialog, and the helper returns the latest one. That
		// is why the helper is called again before every button press.
		Dialog getIt = getItNow(grace);
		getIt.findViewById(R.id.getitnow_dialog_btn_available_at_church).performClick();
		assertEquals("Available at the church.", ShadowToast.getTextOfLatestToast());
		getItNow(grace).findViewById(R.id.getitnow_dialog_btn_buy_ebook).performClick();
		Activity preview = next(grace);
		assertEquals("https://ebooks.church.example/grace", loaded(preview, R.id.bookpreview_WEBVIEW));

		Activity psalms = tap(books, list(books, R.id.booklist), "Psalms for the Road");
		getIt = getItNow(psalms);
		// This book has no church copy, so the at-church button is hidden. The e-book and retailer
		// buttons then only toast, and no activity is started.
		assertEquals(View.GONE, getIt.findViewById(R.id.getitnow_dialog_btn_available_at_church).getVisibility());
		getIt.findViewById(R.id.getitnow_dialog_btn_buy_ebook).performClick();
		assertEquals("The e-book is not available.", ShadowToast.getTextOfLatestToast());
		getItNow(psalms).findViewById(R.id.getitnow_dialog_btn_retailerLink).performClick();
		assertEquals("No retailer link is available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(psalms).getNextStartedActivity());
	}

	@Test
	public void aBookWithoutACoverIsStoredWithoutTheCoverOfTheBookBefore() throws Exception {
		// Book 0 is given one comment. Book 1 is given empty cover URLs and no comments. Both
		// endpoints then answer with this same array.
		JSONArray books = ChurchServer.data("information").getJSONArray("Books");
		books.getJSONObject(0).put("NoOfComments", "1");
		books.getJSONObject(1).put("BookcoverImageThumbURL", "").put("BookCoverImageLargeURL", "").put("NoOfComments", "0");
		server.register("GetBooksList", data -> ChurchServer.success(new JSONObject().put("Books", books)));
		server.register("GetBookDetail", data -> ChurchServer.success(books));
		Activity list = openFromMore("Books");
		ListView rows = list(list, R.id.booklist);
		assertEquals("file://", rows.getAdapter().getView(1, null, rows).findViewById(R.id.inflate_book_Img_Book).getTag());
		tap(list, rows, "Grace Every Morning");
		FlockcareMobileApplication app = (FlockcareMobileApplication) RuntimeEnvironment.getApplication();
		// `getBookDetailData("1")` reads the stored detail rows. The second row's cover must stay
		// empty and must not take the first book's cover.
		assertEquals("", app.getDbHelper().getBookDetailData("1").get(1).getBookCover());
	}

	@Test
	public void aRefreshThatFetchesNothingStopsRefreshing() throws Exception {
		Activity books = openFromMore("Books");
		Activity book = tap(books, list(books, R.id.booklist), "Grace Every Morning");
		Activity tours = openFromMore("Tours");
		Activity tour = tap(tours, list(tours, R.id.tours_List_Tours), "Holy land pilgrimage");
		// With the server stopped, every fetch fails. `assertFalse` expects each pull-to-refresh
		// to report that refreshing has ended.
		server.stop();
		assertFalse(pullToRefresh(books, R.id.booklist));
		assertFalse(pullToRefresh(book, R.id.bookdetails_list));
		assertFalse(pullToRefresh(tour, R.id.tours_detail_List_Tour_Detail));
	}

	@Test
	public void aLinkOpensInTheWebView() throws Exception {
		Activity links = openFromMore("Links");
		Activity link = tap(links, list(links, R.id.links_list_List_Links), "Youth ministry");
		assertEquals("Youth ministry", text(link, R.id.link_detail_Txt_Header));
		assertEquals("https://church.example/youth", loaded(link, R.id.linkdetail_webView_Detail));
	}

	@Test
	public void theFormRowOpensTheFormsTheOnlyFormOrSaysThereIsNone() throws Exception {
		Activity more = more();
		Activity forms = tap(more, (ListView) more.findViewById(R.id.more_list), "Form");
		Activity form = tap(forms, (ListView) forms.findViewById(R.id.forms_list_List_Forms), "Prayer request");
		assertEquals("Prayer request", text(form, R.id.link_detail_Txt_Header));
		assertEquals("https://forms.church.example/prayer", loaded(form, R.id.linkdetail_webView_Detail));

		// With this client code there is only one form, so the Form row opens it directly in the
		// link detail screen and skips the forms list.
		Util.clientCode = "DORROLIA-YOUTH";
		form = tap(more, (ListView) more.findViewById(R.id.more_list), "Form");
		assertEquals("https://forms.church.example/camp", loaded(form, R.id.linkdetail_webView_Detail));

		// A client code with no forms gets an alert, and More starts nothing.
		Util.clientCode = "NEW-CHURCH";
		tapRow((ListView) more.findViewById(R.id.more_list), "Form");
		assertEquals("No data is available right now.", alertMessage());
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void aTappedLocationIsPinnedOnTheMap() throws Exception {
		Activity locations = openFromMore("Locations");
		Activity maps = tap(locations, list(locations, R.id.maplocationlist_list_List_maplocationlist), "Youth centre");
		GoogleMap map = ((SupportMapFragment) ((FragmentActivity) maps).getSupportFragmentManager()
				.findFragmentById(R.id.mapView)).getMap();
		CameraPosition camera = map.getCameraPosition();
		// The coordinates are compared with a 1e-9 tolerance and the zoom exactly. A single marker
		// must sit at the tapped location.
		assertEquals(5.56, camera.target.latitude, 1e-9);
		assertEquals(-0.205, camera.target.longitude, 1e-9);
		assertEquals(17, camera.zoom, 0);
		assertEquals(1, map.getMarkers().size());
		assertEquals(-0.205, map.getMarkers().get(0).getPosition().longitude, 1e-9);
	}

	@Test
	public void theWebLinkLoadsItsPageOnlyWhenConnected() throws Exception {
		Activity webLink = openFromMore("Web Link");
		assertEquals("Web Link", text(webLink, R.id.tod_txt_title));
		assertEquals("http://church.example/", loaded(webLink, R.id.tod_webview));
		// The tab view tagged with Integer 4, the same index that `more()` opens, must stay
		// selected on the web link screen.
		assertTrue(webLink.getWindow().getDecorView().findViewWithTag(4).isSelected());

		goOffline();
		// The same intent is restarted while offline. The screen alerts and the web view never
		// loads, so its last URL is null.
		Activity offline = start(webLink.getIntent());
		assertEquals("No network connection.", alertMessage());
		assertNull(loaded(offline, R.id.tod_webview));
	}

	@Test
	public void theBibleLoadsTheChurchsLinkOrShowsTheServersMessage() throws Exception {
		Activity more = more();
		Activity bible = tap(more, (ListView) more.findViewById(R.id.more_list), "Bible");
		assertEquals("https://bible.church.example/read", loaded(bible, R.id.linkdetail_webView_Detail));

		// This client code has no Bible link. The alert shows the text the server returns, and
		// nothing is loaded.
		Util.clientCode = "DORROLIA-YOUTH";
		bible = start(bible.getIntent());
		assertEquals("This church has no Bible link yet", alertMessage());
		assertNull(loaded(bible, R.id.linkdetail_webView_Detail));
	}

	@Test
	public void choosingATrainingCategoryShowsItsDescription() throws Exception {
		Activity training = openFromMore("Training");
		assertEquals("Welcoming people and guiding them to their seats.", text(training, R.id.training_txt_desc));
		Spinner categories = (Spinner) training.findViewById(R.id.training_spn_category);
		assertEquals("Sunday school", categories.getItemAtPosition(1));
		// Selecting index 1 and settling lets the spinner's selection listener swap the
		// description.
		categories.setSelection(1);
		settle();
		assertEquals("Teaching the children on Sunday mornings.", text(training, R.id.training_txt_desc));
	}

	@Test
	public void donatingNeedsALoginAndOpensThePaypalLinkForTheCategory() throws Exception {
		Activity donation = openFromMore("Donation");
		assertEquals("Building fund", text(donation, R.id.donation_tv_title));
		assertEquals("Dorrolia Church", text(donation, R.id.donation_txt_organization_value));
		assertEquals("+233 20 000 0000", text(donation, R.id.donation_txt_phoneno_value));
		assertEquals("office@church.example", text(donation, R.id.donation_txt_emailid_value));
		// The address parts are joined with commas and no spaces.
		assertEquals("1 Hope Street,Accra,Ghana", text(donation, R.id.donation_txt_address_value));
		donation.findViewById(R.id.donation_btn_donate).performClick();
		assertEquals("Please register or log in first.", alertMessage());
		assertNull(shadowOf(donation).getNextStartedActivity());

		loggedIn("Kofi");
		// The screen is restarted with the same intent after logging in. Category index 1 is then
		// chosen before Donate is pressed.
		donation = start(donation.getIntent());
		((Spinner) donation.findViewById(R.id.donation_spinner_cat)).setSelection(1);
		settle();
		donation.findViewById(R.id.donation_btn_donate).performClick();
		Activity page = next(donation);
		// The pay URL is built from the client code, the chosen category and the logged-in user
		// name as query parameters.
		assertEquals("https://pay.church.example/give?id=DORROLIA&cid=Building&uname=Kofi",
				loaded(page, R.id.donationLink_webview));
	}

	@Test
	public void offlineTheListsShowWhatWasStoredAndSayWhatWasNot() throws Exception {
		// Each screen is opened once while online so that its data is stored. The online
		// NetworkInfo is kept so it can be restored later.
		Activity tours = openFromMore("Tours");
		tap(tours, list(tours, R.id.tours_List_Tours), "Choir summer tour");
		Activity books = openFromMore("Books");
		tap(books, list(books, R.id.booklist), "Psalms for the Road");
		Activity links = openFromMore("Links");
		Activity training = openFromMore("Training");
		Activity locations = openFromMore("Locations");
		ConnectivityManager connectivity = (ConnectivityManager) books.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		goOffline();

		tours = start(tours.getIntent());
		Activity tour = tap(tours, list(tours, R.id.tours_List_Tours), "Choir summer tour");
		assertEquals("Kumasi", text(list(tour, R.id.tours_detail_List_Tour_Detail).getAdapter().getView(0, null, null),
				R.id.tours_detail_list_item_Txt_Location));
		// This tour's detail was never opened online, so nothing is stored for it and an alert is
		// shown instead.
		tap(tours, list(tours, R.id.tours_List_Tours), "Holy land pilgrimage");
		assertEquals("The data has not been downloaded yet.", alertMessage());
		books = start(books.getIntent());
		Activity book = tap(books, list(books, R.id.booklist), "Psalms for the Road");
		assertEquals("Psalms for the Road", text(book, R.id.bookdetail_txt_bookname));
		// The network is restored only around the Get it now check, then removed again for the
		// remaining screens.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		assertEquals(View.GONE, getItNow(book).findViewById(R.id.getitnow_dialog_btn_available_at_church).getVisibility());
		goOffline();
		assertEquals(1, rowsWith(list(start(links.getIntent()), R.id.links_list_List_Links), "Sermon archive"));
		assertEquals(1, rowsWith(list(start(locations.getIntent()), R.id.maplocationlist_list_List_maplocationlist), "Main sanctuary"));
		Spinner categories = (Spinner) start(training.getIntent()).findViewById(R.id.training_spn_category);
		// Links, locations and training categories must all come back from storage after a restart
		// while offline.
		assertEquals("Ushering", categories.getItemAtPosition(0));
	}

	/** Launches the app and opens the More tab of its tab bar. */
	private static Activity more() throws Exception {
		return tab(launch(), 4);
	}

	private static Activity openFromMore(String row) throws Exception {
		// `fromMore` is handed the More screen that `more()` opens, together with the row text to
		// tap.
		return fromMore(more(), row);
	}

	/** Taps the row that shows this text and starts the screen the tap asked for. */
	private static Activity tap(Activity from, ListView list, String rowText) throws Exception {
		// Only a row whose text matches exactly is clicked, and `next` returns the activity that
		// the click started.
		tapRow(list, rowText);
		return next(from);
	}

	private static void tapRow(ListView list, String rowText) throws Exception {
		// Each row is inflated fresh from the adapter with a null convertView. The first exact
		// match is clicked and the queued work settled. Later duplicates are ignored, and no match
		// at all fails the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, rowText)) {
				row.performClick();
				settle();
				return;
			}
		}
		fail("no row shows " + rowText);
	}

	/**
	 * Unlike `tapRow`, this counts every exact match instead of stopping at the first. A
	 * duplicated row therefore gives 2, not 1.
	 */
	private static int rowsWith(ListView list, String rowText) {
		int rows = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), rowText)) {
				rows++;
			}
		}
		return rows;
	}

	private static boolean shows(View row, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// The platform search returns every view whose text contains the string, ignoring case.
		// The loop keeps only exact matches, so "Form" does not match a row reading "Forms".
		row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	private static String loaded(Activity activity, int webViewId) {
		// The WebView shadow's last loaded URL is null when nothing was loaded, which the offline
		// and no-link tests rely on.
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	private static Dialog getItNow(Activity book) {
		book.findViewById(R.id.bookdetails_btn_getItNow).performClick();
		// Returns the dialog most recently shown after the Get it now click.
		return ShadowDialog.getLatestDialog();
	}
}
