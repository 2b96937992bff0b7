/*
 * Drives the community screens through the tab bar and the More list against the ChurchServer that
 * the base class starts for each test, checking texts, counts, dialogs and started intents. Every
 * screen is reached through tab, more, item or next, so each one is started and checked by the
 * base class before its assertions run. Tests that like, comment or post call loggedIn before
 * launch, because without a stored login those actions show the register dialog. Other tests
 * change a service's answer with register, or stop the server, to reach the failure paths. The
 * private helpers read rows from the adapter of the list inside a pull-to-refresh view.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import webservice.ChurchServer;

/**
 * The community jobs: fellowship wall, news, house fellowships, ministries, staff, recent activity
 * and testimonials.
 */
public class CommunityTest extends ChurchAppTest {

	@Test
	public void wallRowOpensThePostWithItsComments() throws Exception {
		// Tab index 3 opens the fellowship wall.
		Activity wall = tab(launch(), 3);
		// The count comes from the adapter, so it does not depend on how many rows are laid out.
		assertEquals(2, list(wall, R.id.fellowship_list).getAdapter().getCount());
		// row asks the adapter for a fresh view at position 0, so its texts are the ones the
		// adapter binds for that post.
		View row = row(wall, R.id.fellowship_list, 0);
		assertEquals("01 Mar 2026", text(row, R.id.comments_list_item_Txt_date));
		// The tap goes to the layout inside the row, and next then starts the intent that this tap
		// asked for.
		row.findViewById(R.id.relatvlayoutFellow).performClick();
		Activity post = next(wall);
		assertEquals("Martha", text(post, R.id.fellowship_detail_txt_username));
		// Counts read as number then word, with no singular form, as "1 Likes" in the next test
		// shows.
		assertEquals("3 Likes", text(post, R.id.fellowship_detail_tv_like));
		assertEquals("Always with you, Martha.", text(row(post, R.id.fellowshipdetails_list, 0), R.id.comments_list_item_Txt_Comment));
	}

	@Test
	public void likeAndCommentOnAWallPost() throws Exception {
		// Stored before launch, so every screen opened afterwards sees a logged-in user.
		loggedIn("ruth");
		Activity wall = tab(launch(), 3);
		// Row 1 is a post with no likes yet, so a single like shows "1 Likes".
		row(wall, R.id.fellowship_list, 1).findViewById(R.id.relatvlayoutFellow).performClick();
		Activity post = next(wall);
		post.findViewById(R.id.fellowshipdetail_btn_like).performClick();
		assertEquals("1 Likes", text(post, R.id.fellowship_detail_tv_like));
		// comment opens the dialog, types, submits and settles, so the upload and the reload are
		// done before the comment list is read.
		comment(post, R.id.fellowshipdetails_btn_addcomment, "See you there");
		assertEquals("See you there", text(row(post, R.id.fellowshipdetails_list, 0), R.id.comments_list_item_Txt_Comment));
		// Checked again after commenting, because the reload that follows a comment must keep the
		// like count.
		assertEquals("1 Likes", text(post, R.id.fellowship_detail_tv_like));
	}

	@Test
	public void postOnTheWallShowsInTheNextReadAndInRecentActivity() throws Exception {
		loggedIn("ruth");
		Activity wall = tab(launch(), 3);
		// Posting on the wall uses the same comment dialog, opened here by the wall's post button.
		comment(wall, R.id.fellowship_btnPostOnWall, "Choir practice moved to Friday");
		// Two posts come from the server at the start, and the new one makes three, shown at
		// position 0.
		assertEquals(3, list(wall, R.id.fellowship_list).getAdapter().getCount());
		assertEquals("Choir practice moved to Friday", text(row(wall, R.id.fellowship_list, 0), R.id.comments_list_item_Txt_Comment));

		// The post was stored on the server, since Recent Activity is read anew and lists it first
		// under "ruth".
		Activity recent = more(wall, "Recent Activity");
		View latest = row(recent, R.id.recentActivity_list, 0);
		assertEquals("ruth", text(latest, R.id.inflate_recentAct_userName));
		latest.performClick();
		assertEquals("Choir practice moved to Friday", text(next(recent), R.id.commentinfo_txt));
	}

	/**
	 * With no loggedIn call, each gated action must show the register dialog instead of acting.
	 */
	@Test
	public void wallActionsNeedALogin() throws Exception {
		Activity wall = tab(launch(), 3);
		// Besides the message, the helper taps Register and checks that Login is the next activity
		// started.
		assertRegisterDialog(wall, R.id.fellowship_btnPostOnWall, R.string.pls_login_string);
		row(wall, R.id.fellowship_list, 0).findViewById(R.id.relatvlayoutFellow).performClick();
		Activity post = next(wall);
		assertRegisterDialog(post, R.id.fellowshipdetail_btn_like, R.string.add_like_error);
		assertRegisterDialog(post, R.id.fellowshipdetails_btn_addcomment, R.string.add_comment_error_msg);
	}

	@Test
	public void aPostThatFailedToLoadOrHasABlankNameCanBeLikedAndRefreshed() throws Exception {
		loggedIn("ruth");
		Activity wall = tab(launch(), 3);
		// Registered after the wall has loaded, so only the post's detail read fails while the
		// list is already filled.
		server.register("GetFellowshipDetail", data -> ChurchServer.failure("No such post"));
		row(wall, R.id.fellowship_list, 0).findViewById(R.id.relatvlayoutFellow).performClick();
		Activity post = next(wall);
		// Liking a post whose detail failed to load must not throw.
		post.findViewById(R.id.fellowshipdetail_btn_like).performClick();
		// The next answer has a user name of one space, and the screen must still show it.
		server.register("GetFellowshipDetail", data -> ChurchServer.success(new JSONObject().put("FellowshipDetail",
				new JSONObject().put("UserName", " ").put("Comment", "Hello").put("Date", "01 Mar 2026")
						.put("NoOfLikes", "0").put("NoOfComments", "0").put("CommentList", new JSONArray()))));
		// Only the text shown after the refresh is checked; the return value is not used here.
		pullToRefresh(post, R.id.fellowshipdetails_list);
		assertEquals("Hello", text(post, R.id.fellowship_detail_txt_comment));
	}

	@Test
	public void readNewsFromTheWall() throws Exception {
		Activity wall = tab(launch(), 3);
		wall.findViewById(R.id.fellowship_Read_News).performClick();
		Activity news = next(wall);
		View row = row(news, R.id.newsList, 0);
		assertEquals("Parish letter", text(row, R.id.inflatenews_Txt_Album_Title));
		row.performClick();
		Activity detail = next(news);
		assertEquals("This month's letter from the pastor: a season of giving.", text(detail, R.id.newsInfo_text));
		// The link is shown as plain text, exactly as the server sends it.
		assertEquals("http://church.example/news/parish-letter", text(detail, R.id.newsinfo_txt_link));
	}

	@Test
	public void houseFellowshipZoneLeadersAndALeadersCard() throws Exception {
		Activity zones = more(launch(), "House Of Fellowship");
		// item clicks position 1, the second zone, whose leader list holds one entry.
		Activity leaders = item(zones, R.id.houseoffellowship_zone_list_listview, 1);
		assertEquals(1, list(leaders, R.id.houseoffellowship_zone_user_list_listview).getAdapter().getCount());
		Activity card = item(leaders, R.id.houseoffellowship_zone_user_list_listview, 0);
		assertEquals("Esther Boateng", text(card, R.id.houseoffellowship_zone_user_detail_txt_leader_name));
		assertEquals("Harbour Fellowship", text(card, R.id.houseoffellowship_zone_user_detail_txt_fellowship_value));
		assertEquals("48 Harbour Lane", text(card, R.id.houseoffellowship_zone_user_detail_txt_home_address_value));
		// The extra's key is a string resource. A non-empty file ending in the full-size image
		// name shows the picture was on disk before the card opened.
		String image = card.getIntent().getStringExtra(card.getString(R.string.intent_key_zone_user_image_path));
		assertTrue(image, image.endsWith("leader_esther_full.png") && new File(image).length() > 0);
	}

	@Test
	public void ministriesOneAtATimeWithLikeAndInfo() throws Exception {
		loggedIn("ruth");
		Activity ministries = more(launch(), "Ministries");
		assertEquals("Youth Ministry", text(ministries, R.id.ministries_txt_name));
		assertEquals("1 Comments", text(ministries, R.id.ministries_txt_comment));
		// Prev on the first record only shows the first-record toast.
		ministries.findViewById(R.id.ministries_btn_prev).performClick();
		assertEquals(ministries.getString(R.string.first_record), ShadowToast.getTextOfLatestToast());
		// After two Next taps the latest toast is the last-record one and Choir is shown.
		ministries.findViewById(R.id.ministries_btn_next).performClick();
		ministries.findViewById(R.id.ministries_btn_next).performClick();
		assertEquals(ministries.getString(R.string.last_record), ShadowToast.getTextOfLatestToast());
		assertEquals("Choir", text(ministries, R.id.ministries_txt_name));
		// Liking Choir while logged in raises its label to "3 Likes".
		ministries.findViewById(R.id.ministries_btn_like).performClick();
		assertEquals("3 Likes", text(ministries, R.id.ministries_txt_like));
		ministries.findViewById(R.id.ministries_btn_info).performClick();
		assertEquals("The choir rehearses on Thursdays; every voice is welcome.", text(next(ministries), R.id.info_txt));
	}

	@Test
	public void ministriesAndStaffShowWithoutExternalStorage() throws Exception {
		// Tab 4 is the More screen, kept so both rows are opened from the same screen.
		Activity more = tab(launch(), 4);
		// Set after the More screen opens, so only the Ministries and Staff screens run without
		// external storage, and they must still show the server's first entries.
		ShadowEnvironment.setExternalStorageState("unknown");
		assertEquals("Youth Ministry", text(fromMore(more, "Ministries"), R.id.ministries_txt_name));
		assertEquals("Grace Adjei", text(row(fromMore(more, "Our Staff"), R.id.staff_list_List_Staff, 0), R.id.inflate_book_Txt_Book_Title));
	}

	@Test
	public void staffDetailWithCommentAndInfo() throws Exception {
		loggedIn("ruth");
		Activity staff = more(launch(), "Our Staff");
		View row = row(staff, R.id.staff_list_List_Staff, 0);
		assertEquals("Grace Adjei", text(row, R.id.inflate_book_Txt_Book_Title));
		row.performClick();
		Activity detail = next(staff);
		assertEquals("1 Comments", text(detail, R.id.staffdetail_txt_comment));
		// The label goes from "1 Comments" to "2 Comments", so the count is read again after
		// posting.
		comment(detail, R.id.staffdetail_btn_addcomment, "Thank you, pastor");
		assertEquals("2 Comments", text(detail, R.id.staffdetail_txt_comment));
		detail.findViewById(R.id.staffDetail_btn_info).performClick();
		Activity info = next(detail);
		assertEquals("Tell", text(info, R.id.info_title));
		assertEquals("Pastor Grace has served the church for twelve years.", text(info, R.id.info_txt));
	}

	@Test
	public void testimonialsFromAboutUs() throws Exception {
		// Goes from the wall to tab 0, the Home screen, which holds the About button.
		Activity home = tab(tab(launch(), 3), 0);
		home.findViewById(R.id.imgbtnAbout).performClick();
		Activity about = next(home);
		ArrayList<View> buttons = new ArrayList<View>();
		// The Testimonials button is found by its shown text from the string resource.
		about.getWindow().getDecorView().findViewsWithText(buttons, about.getString(R.string.button_testimonials), View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		Activity testimonials = next(about);
		View row = row(testimonials, R.id.testimonial_list_view, 1);
		assertEquals("Healed and thankful", text(row, R.id.newsInflateTextView));
		row.performClick();
		Activity desc = next(testimonials);
		assertEquals("Description", text(desc, R.id.info_title));
		assertEquals("After my surgery the house fellowship cooked for us for a month.", text(desc, R.id.info_txt));
	}

	@Test
	public void pullToRefreshEndsWhenTheServiceFails() throws Exception {
		// All four screens are opened and loaded while the server is still running.
		Activity zones = more(launch(), "House Of Fellowship");
		Activity leaders = item(zones, R.id.houseoffellowship_zone_list_listview, 1);
		Activity staff = more(launch(), "Our Staff");
		Activity ministries = more(launch(), "Ministries");
		// With the server stopped every refresh fails, and the header must still be hidden once
		// settle returns, so pullToRefresh gives false.
		server.stop();
		assertFalse(pullToRefresh(zones, R.id.houseoffellowship_zone_list_listview));
		assertFalse(pullToRefresh(leaders, R.id.houseoffellowship_zone_user_list_listview));
		assertFalse(pullToRefresh(staff, R.id.staff_list_List_Staff));
		assertFalse(pullToRefresh(ministries, R.id.ministries_list));
	}

	@Test
	public void offlineListsShowWhatWasStored() throws Exception {
		Activity launched = launch();
		// This first visit to the wall, made online, stores its posts.
		tab(launched, 3);
		goOffline();
		// Offline, the same launcher screen opens the wall again, and the two stored posts must be
		// shown.
		Activity wall = tab(launched, 3);
		assertEquals(2, list(wall, R.id.fellowship_list).getAdapter().getCount());
		// Ministries were never opened online, so nothing is stored and the not-downloaded alert
		// is the latest one.
		more(wall, "Ministries");
		assertEquals(wall.getString(R.string.string_data_not_downloaded),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Taps the button and checks that the register dialog asks to log in, and its Register opens Login. */
	private static void assertRegisterDialog(Activity activity, int button, int message) throws Exception {
		activity.findViewById(button).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(message), shadowOf(alert).getMessage().toString());
		// The positive button is Register.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's work run before the started intent is read.
		settle();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each check sees the
		// intent from its own tap.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the More list's row that shows this text. */
	private static Activity more(Activity from, String label) throws Exception {
		// Tab index 4 is More.
		return fromMore(tab(from, 4), label);
	}

	/** The row the list's adapter draws at this position. */
	private static View row(Activity activity, int id, int position) {
		ListView list = list(activity, id);
		// A null convertView makes the adapter build a new row that is not attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the list's item at this position and starts what it opens. */
	private static Activity item(Activity activity, int id, int position) throws Exception {
		ListView list = list(activity, id);
		// The position is passed as both position and id, so a listener reading either gets the
		// same value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(activity);
	}
}
