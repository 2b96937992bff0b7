/*
 * Drives the Media screens through Robolectric: the Media menu, then albums, tracks, videos and
 * photos reached from it, checked against the server that ChurchServer runs. Audio plays on the
 * static Util.mediaPlay, which persists across screens, so the @Before method resets it and clears
 * Util.musicId before each test. Navigation helpers at the end click a button or a list row and
 * return the activity that click started. Track playback needs decoderKnows to register the file's
 * path before play is tapped.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorrolia.common.Util;
import com.dorrolia.common.Ws_GetAlbums;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import webservice.ChurchServer;

/** The Media tab's jobs: music, video and photos, read from the web-service stand-in. */
public class MediaTest extends ChurchAppTest {

	private static final String TRACK = ChurchServer.BASE + "/files/media/media_amazing_grace.wav";

	/** The shared player outlives screens, as in one app process; each test starts it idle. */
	@Before
	public void idlePlayer() {
		Util.mediaPlay.reset();
		Util.musicId = "";
	}

	@Test
	public void mediaMenuOpensEachKindAndHidesOneTheConfigurationLeavesOut() throws Exception {
		Activity media = mediaMenu();
		assertEquals(View.VISIBLE, media.findViewById(R.id.mediaimgViewMusic).getVisibility());
		assertEquals(View.VISIBLE, media.findViewById(R.id.mediaimgViewVideo).getVisibility());
		assertTrue(open(media, R.id.mediaimgViewPhoto) instanceof PhotoList);

		// A blank isPhotos value hides the Photo entry, but only on a newly created Media screen,
		// so it is started again before checking.
		PreferenceManager.getDefaultSharedPreferences(media).edit().putString("isPhotos", "").commit();
		media = start(new Intent(media, Media.class));
		assertEquals(View.GONE, media.findViewById(R.id.mediaimgViewPhoto).getVisibility());
		assertEquals(View.VISIBLE, media.findViewById(R.id.mediaimgViewMusic).getVisibility());
	}

	@Test
	public void aTrackDownloadsPlaysPausesAndItsSeekBarFollows() throws Exception {
		Activity track = openTrack();
		assertEquals("Amazing Grace", text(track, R.id.album_track_detail_txt_trackName));
		assertEquals("Dorrolia Choir", text(track, R.id.album_track_details_txt_artistName));
		assertEquals("3 Likes", text(track, R.id.album_track_details_txt_like));
		assertEquals("1 Comments", text(track, R.id.album_track_details_txt_Comments));

		File file = new File(track.getExternalFilesDir("Dorrolia/Audio"), "media_amazing_grace.wav");
		decoderKnows(file.getAbsolutePath());
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		settle();
		// Once settle() returns, the download dialog shows 100, meaning the whole file arrived.
		assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
		// The saved file's size must equal the served file under stubs/webservice, so a truncated
		// download fails here.
		assertEquals(new File("stubs/webservice/files/media/media_amazing_grace.wav").length(), file.length());
		assertTrue(Util.mediaPlay.isPlaying());
		// The player reads the downloaded local file, not the server URL.
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(Util.mediaPlay).getDataSource());

		SeekBar seekBar = (SeekBar) track.findViewById(R.id.album_track_detail_seekbar);
		// The track is 2000 ms long, so after 1000 ms the bar shows 1000, elapsed time shows 00:01
		// and remaining time (2000 − 1000 ms) shows -00:01.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1000, seekBar.getProgress());
		assertEquals("00:01", text(track, R.id.album_track_detail_txt_current_time));
		assertEquals("-00:01", text(track, R.id.album_track_detail_txt_total_time));

		// The player's position minus the bar's value is how far playback has run since the bar
		// last updated. The next idle uses it so that play is tapped again 950 ms after that
		// update.
		long sinceTick = Util.mediaPlay.getCurrentPosition() - seekBar.getProgress();
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		assertFalse(Util.mediaPlay.isPlaying());
		// Played again just before the seek bar's next tick: it resumes where it was paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950 - sinceTick));
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Resuming at the paused position, not at zero, keeps the bar at or past 1000 when its
		// next tick lands 50 ms later.
		assertTrue(seekBar.getProgress() >= 1000);
		assertEquals("00:01", text(track, R.id.album_track_detail_txt_current_time));
		// At its end it starts again from the start, and the seek bar follows still.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(Util.mediaPlay.isPlaying());
		// Another 1000 ms runs past the 2000 ms end, so both the bar and the time label drop back
		// near zero while playback goes on.
		assertTrue(seekBar.getProgress() < 100);
		assertEquals("00:00", text(track, R.id.album_track_detail_txt_current_time));

		track.findViewById(R.id.album_track_details_btn_getsong).performClick();
		Dialog getSong = ShadowDialog.getLatestDialog();
		// This track's Get Song dialog hides the retailer button, and the buy button starts an
		// activity viewing the track's store URL.
		assertEquals(View.GONE, getSong.findViewById(R.id.getsong_dialog_btn_getFromRetailer).getVisibility());
		getSong.findViewById(R.id.getsong_dialog_btn_getitnow).performClick();
		assertEquals("https://store.example/amazing-grace", shadowOf(track).getNextStartedActivity().getDataString());

		// Offline too, play after pause resumes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// With the file already stored, pause then play needs no network, and playback resumes at
		// 1000 ms or later.
		goOffline();
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		assertTrue(Util.mediaPlay.isPlaying());
		assertTrue(seekBar.getProgress() >= 1000);
	}

	@Test
	public void aFailedTrackDownloadKeepsNoFileAndTheNextTapDownloadsAgain() throws Exception {
		Activity track = openTrack();
		File file = new File(track.getExternalFilesDir("Dorrolia/Audio"), "media_amazing_grace.wav");
		decoderKnows(file.getAbsolutePath());
		// With the server stopped, the download fails. No partial file stays on disk, nothing
		// plays, and a not-exist toast appears.
		server.stop();
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		settle();
		assertFalse(file.exists());
		assertFalse(Util.mediaPlay.isPlaying());
		assertEquals(track.getString(R.string.string_file_notexist), ShadowToast.getTextOfLatestToast());

		// The field is reassigned so server points at the running instance. The next tap downloads
		// the track in full and plays it.
		server = ChurchServer.start();
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		settle();
		assertEquals(new File("stubs/webservice/files/media/media_amazing_grace.wav").length(), file.length());
		assertTrue(Util.mediaPlay.isPlaying());
	}

	@Test
	public void membersLikeAndCommentOnATrack() throws Exception {
		Activity track = openTrack();
		track.findViewById(R.id.album_track_details_btn_Like).performClick();
		// No one is logged in, so the like is refused with an alert.
		assertEquals(track.getString(R.string.add_like_error), alertMessage());

		loggedIn("mary");
		track.findViewById(R.id.album_track_details_btn_Like).performClick();
		// After login the like raises the count from 3 to 4. The comment raises the count from 1
		// to 2, and both comments appear in the list.
		assertEquals("4 Likes", text(track, R.id.album_track_details_txt_like));
		comment(track, R.id.album_track_details_btn_addComment, "Sung so well");
		assertEquals("2 Comments", text(track, R.id.album_track_details_txt_Comments));
		assertEquals(2, list(track, R.id.album_track_details_list_userComments).getAdapter().getCount());
		// The server holds exactly one like for Media item 101, the opened track.
		assertEquals(1, server.likes(ChurchServer.typeId("Media"), "101"));
	}

	@Test
	public void offlineOnlyWhatWasStoredShows() throws Exception {
		Activity track = openTrack();
		goOffline();
		// Started again offline from the same intent, the track screen shows the name and artist
		// it stored earlier. Play finds no downloaded file and shows the not-exist toast.
		track = start(track.getIntent());
		assertEquals("Amazing Grace", text(track, R.id.album_track_detail_txt_trackName));
		assertEquals("Dorrolia Choir", text(track, R.id.album_track_details_txt_artistName));
		track.findViewById(R.id.album_track_detail_btn_play).performClick();
		assertEquals(track.getString(R.string.string_file_notexist), ShadowToast.getTextOfLatestToast());

		// The photo list was never loaded, so offline it can only report that nothing has been
		// downloaded.
		start(new Intent(track, PhotoList.class));
		assertEquals(track.getString(R.string.string_data_not_downloaded), alertMessage());
	}

	@Test
	public void anUnknownItemIsADataErrorAndAnInactiveChurchOpensNoPhoto() throws Exception {
		launch();
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), TrackListDetail.class);
		// No item 999 exists, so the track screen shows the data-error alert.
		Activity track = start(unknown.putExtra("tracklist_itemid", "999"));
		assertEquals(track.getString(R.string.data_error), alertMessage());

		Activity album = openPhotoAlbum();
		// Once data_status is Inactive, the full-screen button shows the inactive alert and starts
		// no activity.
		PreferenceManager.getDefaultSharedPreferences(album).edit().putString("data_status", "Inactive").commit();
		album.findViewById(R.id.photoAlbum_btn_fullScreen).performClick();
		assertEquals(album.getString(R.string.inactive_user), alertMessage());
		assertNull(shadowOf(album).getNextStartedActivity());
	}

	@Test
	public void aVideoPlayCuesItsYouTubeIdWhenThePlayerKeyIsSet() throws Exception {
		Activity videos = open(mediaMenu(), R.id.mediaimgViewVideo);
		Activity video = tapRow(tapRow(videos, R.id.videolist, 0), R.id.video_track_listlist, 0);
		assertEquals("5 Likes", text(video, R.id.video_detail_txt_no_of_likes));
		assertEquals("Walking in Faith", video.getIntent().getStringExtra("videoTitle"));

		// A one-element array lets the lambda record the AddPlaycount request body for the check
		// after the tap.
		final JSONObject[] playCount = new JSONObject[1];
		server.register("AddPlaycount", data -> {
			playCount[0] = data;
			return ChurchServer.success(new JSONObject());
		});
		video.findViewById(R.id.video_detail_btn_play_thumbnail).performClick();
		settle();
		// The play-count request names the Video type, and a player activity then starts with the
		// YouTube id cued.
		assertEquals(ChurchServer.typeId("Video"), playCount[0].getString("TypeID"));
		Activity player = next(video);
		assertEquals("faith2026", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getPlayer().getCuedVideo());
		((YoutubeVideoActivity) player).onInitializationFailure(null, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
		assertEquals(player.getString(R.string.error_player, "DEVELOPER_KEY_INVALID"), ShadowToast.getTextOfLatestToast());

		// With a blank player key, a newly started player activity creates no player.
		PreferenceManager.getDefaultSharedPreferences(video).edit().putString("ProjectApiKey", "").commit();
		player = start(player.getIntent());
		assertNull(((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getPlayer());
	}

	@Test
	public void aLikeOnATrackOrVideoWhoseDetailsFailedToLoadIsKeptAndItsCountLeftAlone() throws Exception {
		loggedIn("mary");
		// With the detail request failing, the screen shows a data error. A like from a logged-in
		// user still reaches the server (one like each for items 101 and 201), but the shown count
		// stays as it was.
		server.register("GetAudioDetail", data -> ChurchServer.failure("No such item"));
		Activity track = openTrack();
		assertEquals(track.getString(R.string.data_error), alertMessage());
		String likes = text(track, R.id.album_track_details_txt_like);
		track.findViewById(R.id.album_track_details_btn_Like).performClick();
		assertEquals(likes, text(track, R.id.album_track_details_txt_like));

		Activity album = tapRow(open(mediaMenu(), R.id.mediaimgViewVideo), R.id.videolist, 0);
		// This failure is registered only after the video album is open, so the album list still
		// loads and only the video detail fails.
		server.register("GetVideoDetail", data -> ChurchServer.failure("No such item"));
		Activity video = tapRow(album, R.id.video_track_listlist, 0);
		assertEquals(video.getString(R.string.data_error), alertMessage());
		likes = text(video, R.id.video_detail_txt_no_of_likes);
		video.findViewById(R.id.video_detail_btn_Like).performClick();
		assertEquals(likes, text(video, R.id.video_detail_txt_no_of_likes));
		assertEquals(1, server.likes(ChurchServer.typeId("Media"), "101"));
		assertEquals(1, server.likes(ChurchServer.typeId("Media"), "201"));
	}

	/** Each album and item list stores no picture for an entry without a thumbnail URL after one with it. */
	@Test
	public void anAlbumOrItemWithoutAThumbnailURLStoresNoPicture() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Ws_GetAlbums parser = new Ws_GetAlbums();
		// Each parser reads the second entry, which lacks the URL key, and must return an empty
		// thumbnail rather than the first entry's picture.
		String albums = secondWithoutThumbnail("Albums", "AlbumThumbnailImageURL");
		assertEquals("", parser.getAlbumList(albums, app).get(1).getAlbumThumbnail());
		assertEquals("", parser.getPhotoAlbumList(albums, app).get(1).getAlbumThumbnail());
		assertEquals("", parser.getVideoAlbumList(albums, app).get(1).getAlbumThumbnail());
		String items = secondWithoutThumbnail("Items", "ThumbnailImageURL");
		assertEquals("", parser.getVideoAlbumDetailList(items, app, "21").get(1).getAlbumDetailThumbnailImageURL());
		assertEquals("", parser.getPhotoAlbumDetailList(items, app, "31").get(1).getAlbumDetailThumbnailImageURL());
	}

	@Test
	public void aPhotoSavesSharesAndOpensFullSize() throws Exception {
		Activity album = openPhotoAlbum();
		GridView grid = (GridView) album.findViewById(R.id.photoalbumgridview);
		// A click on the first grid cell opens that photo's detail screen, whose count shows 2
		// likes.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity photo = next(album);
		assertEquals("2 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));

		photo.findViewById(R.id.photo_detail_Btn_Save).performClick();
		assertEquals(photo.getString(R.string.string_image_saved), alertMessage());
		// Saving writes the small image under Dorrolia/PhotoAlbumDetail on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Dorrolia/PhotoAlbumDetail/media_picnic_small.png").exists());

		photo.findViewById(R.id.photo_detail_Btn_Share).performClick();
		// Sharing needs a login. Once logged in, the share dialog offers email.
		assertEquals(photo.getString(R.string.pls_login_string), alertMessage());
		loggedIn("mary");
		photo.findViewById(R.id.photo_detail_Btn_Share).performClick();
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.share_photo_dialog_btnEmail).getVisibility());

		photo.findViewById(R.id.photo_detail_btn_play_thumbnail).performClick();
		Activity full = next(photo);
		assertEquals("Picnic on the lawn", text(full, R.id.photos_FullScreen_txtCaption));
		// The full-screen screen receives the full-size image URL as its photofullscreen extra.
		assertEquals(ChurchServer.BASE + "/files/media/media_picnic_full.png", full.getIntent().getStringExtra("photofullscreen"));
	}

	@Test
	public void theSlideshowCaptionsTheSelectedPhotoAndItsInfoOpensIt() throws Exception {
		Activity album = openPhotoAlbum();
		Activity show = open(album, R.id.photoAlbum_btn_fullScreen);
		assertEquals("Picnic on the lawn", text(show, R.id.fullscreenImage_txtCaption));
		((Gallery) show.findViewById(R.id.gallery)).setSelection(1);
		// Idling the main looper lets the gallery's selection change reach the caption, which then
		// shows the second photo's text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The choir sings", text(show, R.id.fullscreenImage_txtCaption));

		Activity photo = open(show, R.id.fullscreen_btn_info);
		// Info opens the selected photo's detail screen: it has 0 likes and hides the add-comment
		// button.
		assertEquals("0 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));
		assertEquals(View.GONE, photo.findViewById(R.id.photo_detail_btn_AddComment).getVisibility());
	}

	@Test
	public void theMusicListPlaysTheTappedRowAndStopStops() throws Exception {
		launch();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicList.class);
		// The two extras are parallel arrays, so row 0 pairs the name "Amazing Grace" with TRACK.
		intent.putExtra("musicname", new String[] { "Amazing Grace" }).putExtra("music_url", new String[] { TRACK });
		Activity list = start(intent);
		// The track is registered after the list starts and before the row is tapped, since the
		// tap is what plays it.
		decoderKnows(TRACK);
		ListView tracks = (ListView) list.findViewById(R.id.musiclist);
		// The click goes to the row view that the adapter builds, not through the list's
		// item-click path.
		tracks.getAdapter().getView(0, null, tracks).performClick();
		assertTrue(Util.mediaPlay.isPlaying());
		assertEquals(DataSource.toDataSource(TRACK), shadowOf(Util.mediaPlay).getDataSource());

		list.findViewById(R.id.musicList_btn_stop).performClick();
		assertFalse(Util.mediaPlay.isPlaying());
	}

	/** What the device's decoder says of the stand-in's track: two seconds, ready at once. */
	private static void decoderKnows(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/** A reply listing two entries under this key: the first with a thumbnail URL, the second without. */
	private static String secondWithoutThumbnail(String key, String urlKey) throws Exception {
		// Each entry carries both album and item keys, so one reply serves the album parsers and
		// the item parsers alike. Only the first entry has urlKey.
		JSONArray entries = new JSONArray()
				.put(new JSONObject().put("AlbumID", "1").put("ItemID", "1").put("AlbumName", "With").put("Title", "With")
						.put(urlKey, ChurchServer.BASE + "/files/media/media_photo_album.png"))
				.put(new JSONObject().put("AlbumID", "2").put("ItemID", "2").put("AlbumName", "Without").put("Title", "Without"));
		return ChurchServer.success(new JSONObject().put(key, entries)).toString();
	}

	/** Launches, then taps the Media tab. */
	private static Activity mediaMenu() throws Exception {
		// Tab index 1 is Media, the second tab.
		return tab(launch(), 1);
	}

	private static Activity openTrack() throws Exception {
		// Opens the first music album, then the first track in it.
		Activity albums = open(mediaMenu(), R.id.mediaimgViewMusic);
		return tapRow(tapRow(albums, R.id.musicalbumlist, 0), R.id.album_track_list_List_Tracks, 0);
	}

	private static Activity openPhotoAlbum() throws Exception {
		return tapRow(open(mediaMenu(), R.id.mediaimgViewPhoto), R.id.photoslist, 0);
	}

	/**
	 * Returns the activity that the button click starts.
	 */
	private static Activity open(Activity screen, int buttonId) throws Exception {
		screen.findViewById(buttonId).performClick();
		return next(screen);
	}

	private static Activity tapRow(Activity screen, int listId, int position) throws Exception {
		ListView list = list(screen, listId);
		// The adapter builds the row view and a click goes to it. The activity that click starts
		// is returned.
		list.getAdapter().getView(position, null, list).performClick();
		return next(screen);
	}
}
