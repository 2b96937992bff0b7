/*
 * Exercises the event screens reached from the Events tab: the upcoming and past lists, detail,
 * info, map, comments, photos, likes, sharing, offline reads and an inactive church. Each step
 * goes through tap or open, which click and then start the next activity, so each screen is
 * checked by the base class. Unlike CommunityTest, row here returns a laid-out child of the list,
 * so positions mean rows on screen. Several tests take one screen from logged out to logged in
 * with loggedIn and no restart, because the stored login is read again on each tap. Failures are
 * reached through register, server.stop or goOffline.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrolia.common.Util;
import com.dorrolia.pulltorefresh.PullToRefreshListView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import webservice.ChurchServer;

public class EventsTest extends ChurchAppTest {

	/**
	 * Used where a Twitter share must be refused with the post_limit alert, so it has to stay
	 * longer than that limit.
	 */
	private static final String LONG_COMMENT = "We will bring apples, pears and plums from our garden for the harvest table, and bread for lunch.";

	@Test
	public void browseUpcomingAndPastEventsFromTheEventsTab() throws Exception {
		Activity events = eventsTab();
		assertEquals("Harvest Festival", text(row(events, R.id.events_List_Upcoming_events, 0), R.id.events_listItem_Txt_Event_Name));
		// The start and end dates are joined with " - ".
		assertEquals("12 Oct 2026 - 13 Oct 2026", text(row(events, R.id.events_List_Upcoming_events, 0), R.id.events_listItem_Txt_Event_Date));
		assertEquals("Christmas Carols", text(row(events, R.id.events_List_Past_events, 0), R.id.events_listItem_Txt_Event_Name));

		Activity detail = open(events, R.id.events_List_Upcoming_events);
		assertEquals("Harvest Festival", text(detail, R.id.eventdetail_txtEventName));
		assertEquals("Church hall", text(detail, R.id.eventDetail_txtEventLocation));
		assertEquals("10:00 AM", text(detail, R.id.eventDetail_txt_startTime));
		assertEquals("12 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		// The image view's tag holds a local path, and a non-zero length shows the event image was
		// saved to disk.
		assertTrue(new File((String) detail.findViewById(R.id.imgViewEventDetail).getTag()).length() > 0);

		Activity info = tap(detail, R.id.eventDetail_info_btn);
		assertEquals("Bring fruit and vegetables to share; lunch is served in the hall.", text(info, R.id.eventInfo_text));

		Activity past = open(events, R.id.events_List_Past_events);
		assertEquals(View.GONE, past.findViewById(R.id.eventDetail_btn_iamGoing).getVisibility());
	}

	@Test
	public void pullingTheListDownFarEnoughReloadsIt() throws Exception {
		Activity events = eventsTab();
		PullToRefreshListView upcoming = (PullToRefreshListView) events.findViewById(R.id.events_List_Upcoming_events);
		// Kept so it can be compared by identity, since a reload sets a new adapter.
		ListAdapter shown = upcoming.getRefreshableView().getAdapter();

		// A 30 dp pull stays short of the refresh distance, so on release the same adapter object
		// remains.
		pull(upcoming, 30);
		settle();
		assertSame(shown, upcoming.getRefreshableView().getAdapter());

		// A 120 dp pull passes the distance, and the reload sets a new adapter that still shows
		// the same first event.
		pull(upcoming, 120);
		settle();
		assertNotSame(shown, upcoming.getRefreshableView().getAdapter());
		assertEquals("Harvest Festival", text(row(events, R.id.events_List_Upcoming_events, 0), R.id.events_listItem_Txt_Event_Name));
	}

	@Test
	public void offlineTheStoredEventsAreShown() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		// Opening the detail, photos and full screen online stores each of them, and only these
		// can be read offline.
		tap(tap(detail, R.id.eventDetail_btn_photos), R.id.eventphoto_btn_fullscreen);
		goOffline();

		// eventsTab launches afresh, so these lists come from storage.
		Activity events = eventsTab();
		assertEquals("Christmas Carols", text(row(events, R.id.events_List_Past_events, 0), R.id.events_listItem_Txt_Event_Name));
		detail = open(events, R.id.events_List_Upcoming_events);
		assertEquals("12 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		Activity photos = tap(detail, R.id.eventDetail_btn_photos);
		// One photo was stored from the online visit.
		assertEquals(1, ((AdapterView<?>) photos.findViewById(R.id.eventPhoto_gridView)).getAdapter().getCount());
		Activity full = tap(photos, R.id.eventphoto_btn_fullscreen);
		assertEquals(1, ((AdapterView<?>) full.findViewById(R.id.gallery)).getAdapter().getCount());

		// The past event's detail was never opened online, so the not-downloaded alert shows.
		open(events, R.id.events_List_Past_events);
		assertEquals(events.getString(R.string.string_data_not_downloaded), alertMessage());
	}

	@Test
	public void goingNeedsAMemberAndRaisesTheCount() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		// With isSkiped set and no login stored, the going tap must show the register dialog.
		PreferenceManager.getDefaultSharedPreferences(detail).edit().putBoolean("isSkiped", true).commit();
		detail.findViewById(R.id.eventDetail_btn_iamGoing).performClick();
		AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.pls_login_string), shadowOf(register).getMessage().toString());
		register.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Activity login = next(detail);
		// Login must stay open after it starts.
		assertFalse(login.isFinishing());

		// The same detail screen reads the new login on its next tap.
		loggedIn("john");
		detail.findViewById(R.id.eventDetail_btn_iamGoing).performClick();
		settle();
		// One going tap raises "12 going" to "13 going".
		assertEquals("13 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		assertEquals(View.GONE, shareDialog().findViewById(R.id.share_dialog_btnShareEmail).getVisibility());
		// A second tap must not count twice.
		detail.findViewById(R.id.eventDetail_btn_iamGoing).performClick();
		settle();
		assertEquals("13 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		// A fresh launch reads 13 back, so the count was stored on the server and not only on
		// screen.
		assertEquals("13 going", text(open(eventsTab(), R.id.events_List_Upcoming_events), R.id.eventDetail_txtNoOfGoing));
	}

	@Test
	public void onMapShowsTheEventsPlace() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		Activity map = tap(detail, R.id.eventDetail_btn_onMap);
		SupportMapFragment fragment = (SupportMapFragment) ((MapsActivity) map).getSupportFragmentManager().findFragmentById(R.id.mapView);
		CameraPosition camera = fragment.getMap().getCameraPosition();
		// A tolerance of 1e-9 means the camera must sit exactly on the event's coordinates, with
		// zoom 17 and one marker.
		assertEquals(51.5072, camera.target.latitude, 1e-9);
		assertEquals(-0.1276, camera.target.longitude, 1e-9);
		assertEquals(17, camera.zoom, 0);
		assertEquals(1, fragment.getMap().getMarkers().size());

		// Offline, the same button shows the network error alert, and the map keeps its default
		// camera at latitude 0.
		goOffline();
		map = tap(detail, R.id.eventDetail_btn_onMap);
		assertEquals(map.getString(R.string.networkerror), alertMessage());
		fragment = (SupportMapFragment) ((MapsActivity) map).getSupportFragmentManager().findFragmentById(R.id.mapView);
		assertEquals(0, fragment.getMap().getCameraPosition().target.latitude, 0);
	}

	@Test
	public void aCommentAddedShowsInTheNextRead() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		Activity comments = tap(detail, R.id.eventDetail_btn_Comment);
		ListView list = (ListView) comments.findViewById(R.id.eventCommentList);
		assertEquals(1, list.getAdapter().getCount());

		// Before login the add button shows the error alert instead of the dialog.
		comments.findViewById(R.id.eventComments_addCommentsBtn).performClick();
		assertEquals(comments.getString(R.string.add_comment_error_msg), alertMessage());

		loggedIn("john");
		comments.findViewById(R.id.eventComments_addCommentsBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Submitting empty text leaves the dialog open.
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText(LONG_COMMENT);
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		// settle lets the upload and reload finish, after which the dialog is closed and the list
		// holds 2 comments.
		settle();
		assertFalse(dialog.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		// With isTwitter stored as true, tapping the share dialog's Twitter button for
		// LONG_COMMENT must show the post_limit alert.
		PreferenceManager.getDefaultSharedPreferences(comments).edit().putBoolean("isTwitter", true).commit();
		shareDialog().findViewById(R.id.share_dialog_btn_share_twitter).performClick();
		assertEquals(comments.getString(R.string.post_limit), alertMessage());
		// The new comment is the second laid-out row, after the one that was there.
		assertEquals(LONG_COMMENT, text(list.getChildAt(1), R.id.comments_list_item_Txt_Comment));

		Activity closed = open(eventsTab(), R.id.events_List_Past_events);
		// A past event's comment screen hides the add button.
		assertEquals(View.GONE, tap(closed, R.id.eventDetail_btn_Comment).findViewById(R.id.eventComments_addCommentsBtn).getVisibility());

		// The earlier comment screen stays usable, and its upload now fails with the network error
		// alert.
		server.stop();
		comment(comments, R.id.eventComments_addCommentsBtn, "See you there");
		assertEquals(comments.getString(R.string.networkerror), alertMessage());
	}

	@Test
	public void aCommentIsReadInFull() throws Exception {
		Activity comments = tap(open(eventsTab(), R.id.events_List_Upcoming_events), R.id.eventDetail_btn_Comment);
		((ListView) comments.findViewById(R.id.eventCommentList)).getChildAt(0).performClick();
		Activity info = next(comments);
		assertEquals("mary", text(info, R.id.commentInfo_txt_username));
		assertEquals("We will bring apples from our garden.", text(info, R.id.commentinfo_txt));
		assertEquals("01 Oct 2026", text(info, R.id.commentinfo_txtDate));
	}

	@Test
	public void aPhotoFromTheCameraOrGalleryIsInTheNextRead() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		Activity photos = tap(detail, R.id.eventDetail_btn_photos);
		// Before login the add-photo button shows add_photo_error.
		photos.findViewById(R.id.eventPhoto_addPhotoBtn).performClick();
		assertEquals(photos.getString(R.string.add_photo_error), alertMessage());

		loggedIn("john");
		photos.findViewById(R.id.eventPhoto_addPhotoBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addphoto_btn_camera).performClick();
		// The camera button starts a capture intent for a result, which the test answers with a
		// bitmap in the "data" extra.
		Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// The success toast follows the upload, and then the photo share dialog opens with its
		// e-mail button hidden.
		assertEquals(photos.getString(R.string.string_title_success), ShadowToast.getTextOfLatestToast());
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, share.findViewById(R.id.share_photo_dialog_btnEmail).getVisibility());
		share.findViewById(R.id.share_photo_dialog_btn_share_photo_fb).performClick();
		// Sharing to Facebook with no linked account shows the link_with_facebook alert.
		assertEquals(photos.getString(R.string.link_with_facebook), alertMessage());

		// A real PNG is copied into the cache, and a cursor on the content uri gives its path in
		// the DATA column so the picked uri resolves to this file.
		File picked = new File(photos.getCacheDir(), "choir.png");
		Files.write(picked.toPath(), Files.readAllBytes(Paths.get("stubs/webservice/files/events/event_carols.png")));
		Uri uri = Uri.parse("content://gallery/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{picked.getPath()}});
		shadowOf(photos.getContentResolver()).setCursor(uri, cursor);
		photos.findViewById(R.id.eventPhoto_addPhotoBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addphoto_btn_photogallery).performClick();
		Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
		shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));

		// Emptying the file makes the next pick fail with "The photo did not arrive", and no photo
		// is added.
		Files.write(picked.toPath(), new byte[0]);
		photos.findViewById(R.id.eventPhoto_addPhotoBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addphoto_btn_photogallery).performClick();
		shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("The photo did not arrive", alertMessage());

		// No cursor is set for this documents uri, so the content resolver gives the PNG bytes as
		// a stream instead.
		Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
		shadowOf(photos.getContentResolver()).registerInputStream(document, new FileInputStream("stubs/webservice/files/events/event_carols.png"));
		photos.findViewById(R.id.eventPhoto_addPhotoBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addphoto_btn_photogallery).performClick();
		shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));

		Activity again = tap(detail, R.id.eventDetail_btn_photos);
		// 1 stored photo, plus the camera, gallery and document photos, makes 4; the emptied file
		// added none.
		assertEquals(4, ((AdapterView<?>) again.findViewById(R.id.eventPhoto_gridView)).getAdapter().getCount());
		Activity full = tap(again, R.id.eventphoto_btn_fullscreen);
		assertEquals(4, ((AdapterView<?>) full.findViewById(R.id.gallery)).getAdapter().getCount());
	}

	@Test
	public void anEntryWithoutAnImageKeepsNoneOfTheEntryBefore() throws Exception {
		String carols = ChurchServer.BASE + "/files/events/event_carols.png";
		// The detail answer holds two entries, the second with an empty image URL.
		server.register("GetEventDetail", data -> ChurchServer.success(new JSONArray()
				.put(new JSONObject().put("EventImageURL", carols)).put(new JSONObject().put("EventImageURL", ""))));
		server.register("GetEventImages", data -> ChurchServer.success(new JSONArray()
				.put(new JSONObject().put("ImagesUrls", carols)).put(new JSONObject().put("ImagesUrls", ""))));
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		// An empty tag shows the second entry did not keep the first entry's image.
		assertEquals("", detail.findViewById(R.id.imgViewEventDetail).getTag());
		Adapter grid = ((AdapterView<?>) tap(detail, R.id.eventDetail_btn_photos).findViewById(R.id.eventPhoto_gridView)).getAdapter();
		assertEquals(2, grid.getCount());
		assertEquals("file://", grid.getItem(1));
	}

	@Test
	public void aMemberLikesAnItemOnce() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		loggedIn("john");
		// postLike is called directly and returns 1 when the like was recorded, 0 otherwise.
		Util util = new Util();
		assertEquals(1, util.postLike(detail, "5", "1", "Liked the Harvest Festival"));
		assertEquals(View.GONE, shareDialog().findViewById(R.id.share_dialog_btnShareEmail).getVisibility());
		// A repeat like of the same item gives 0 and the "already like" alert.
		assertEquals(0, util.postLike(detail, "5", "1", "Liked the Harvest Festival"));
		assertEquals("You already like this", alertMessage());
		// an answer with no result is no like, and no crash
		server.register("AddLike", data -> new JSONObject());
		// Item "2" has not been liked yet, so this 0 comes from the empty answer and not from a
		// repeat.
		assertEquals(0, util.postLike(detail, "5", "2", "Liked the Christmas Carols"));
		goOffline();
		// Offline it returns 0 and shows the network error alert.
		assertEquals(0, util.postLike(detail, "5", "2", "Liked the Christmas Carols"));
		assertEquals(detail.getString(R.string.networkerror), alertMessage());
	}

	@Test
	public void anEventIsSharedByEmailWithItsImageOrOnLinkedAccounts() throws Exception {
		Activity detail = open(eventsTab(), R.id.events_List_Upcoming_events);
		detail.findViewById(R.id.eventDetail_btn_Share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btnShareEmail).performClick();
		// The started intent carries the e-mail intent inside EXTRA_INTENT.
		Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Event: Harvest Festival via the mobile app. ", email.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri image = email.getParcelableExtra(Intent.EXTRA_STREAM);
		// EXTRA_STREAM points to the event image as a non-empty local file.
		assertTrue(new File(image.getPath()).length() > 0);

		detail.findViewById(R.id.eventDetail_btn_Share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_fb).performClick();
		// Facebook alone, and Facebook with Twitter, each show their own link alert when no
		// account is linked.
		assertEquals(detail.getString(R.string.link_with_facebook), alertMessage());
		detail.findViewById(R.id.eventDetail_btn_Share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_fbandTwitter).performClick();
		assertEquals(detail.getString(R.string.link_with_twitterandFb), alertMessage());
	}

	@Test
	public void anInactiveChurchGetsNoEvents() throws Exception {
		Activity login = launch();
		// Stored after launch and before the Events tab opens.
		PreferenceManager.getDefaultSharedPreferences(login).edit().putString("data_status", "Inactive").commit();
		Activity events = tab(login, 2);
		assertEquals(events.getString(R.string.inactive_user), alertMessage());
		// Both refreshes on an inactive church must end at once.
		assertFalse(pullToRefresh(events, R.id.events_List_Upcoming_events));
		assertFalse(pullToRefresh(events, R.id.events_List_Past_events));
	}

	/** Launches the app and taps the Events tab (third in the bar). */
	private static Activity eventsTab() throws Exception {
		return tab(launch(), 2);
	}

	private static View row(Activity events, int listId, int position) {
		// Gives a laid-out child, which is null for a position not on screen; the lists start at
		// the top, so small positions are shown.
		return ((PullToRefreshListView) events.findViewById(listId)).getRefreshableView().getChildAt(position);
	}

	/** Taps the first event of a list and starts the detail. */
	private static Activity open(Activity events, int listId) throws Exception {
		row(events, listId, 0).performClick();
		return next(events);
	}

	private static Activity tap(Activity activity, int buttonId) throws Exception {
		activity.findViewById(buttonId).performClick();
		return next(activity);
	}

	/** The share dialog shown last (a progress dialog may have opened after it). */
	private static Dialog shareDialog() {
		Dialog share = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Keeps the last shown dialog that has the continue button, so a later progress dialog
			// is passed over; the result is null if none has it.
			share = dialog.findViewById(R.id.share_dialog_btn_continue) != null ? dialog : share;
		}
		return share;
	}

	/** A finger on the list's top row, drawn down by dp and let go. */
	private static void pull(View list, int dp) {
		float density = list.getResources().getDisplayMetrics().density;
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// 10 px from the top, inside the first row.
		float y = 10;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of a quarter of the distance each, 20 ms apart; 120 dp at density 1 moves to
		// 40, 70, 100 and 130 px.
		for (int step = 1; step <= 4; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, MotionEvent.ACTION_MOVE, x, y + dp * density * step / 4, 0));
		}
		// The UP comes at the full distance, and dispatchTouchEvent lets the list intercept the
		// gesture as it would on a device.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + dp * density, 0));
	}
}
