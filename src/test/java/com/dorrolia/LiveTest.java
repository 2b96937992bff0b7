/*
 * Exercises the live audio and video screens, the More list, the notepad and the voice recorder
 * under Robolectric, reaching each one through the More tab. Playback and recording are checked
 * through the VideoView, MediaPlayer and MediaRecorder shadows, and screens opened by a tap are
 * read from recorded intents. Several tests re-register a server endpoint before opening a screen,
 * so that it reads altered or failing data. `schedule()` supplies the base live schedule that
 * these replacements extend. `back()` replays pause and resume on a screen, so it can pick up
 * notes saved or deleted by the screen it opened.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import webservice.ChurchServer;

/** The live broadcasts, the More list, the notepad and voice notes. */
public class LiveTest extends ChurchAppTest {

	/**
	 * Expected media URIs are built from this prefix, for example FILES + "live_psalm.wav".
	 */
	private static final String FILES = ChurchServer.BASE + "/files/live/";

	@Test
	public void moreListsTheFeaturesPastTheFourthTabAndOpensThem() throws Exception {
		Activity more = more();
		ListAdapter rows = ((ListView) more.findViewById(R.id.more_list)).getAdapter();
		// The list holds 21 features. Index 0 is Ministries with its own icon resource, and index
		// 20 is Photos.
		assertEquals(21, rows.getCount());
		View first = rows.getView(0, null, null);
		assertEquals("Ministries", text(first, R.id.inflate_more_txt));
		assertEquals(R.drawable.ministries, shadowOf(((ImageView) first.findViewById(R.id.more_img_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("Photos", text(rows.getView(20, null, null), R.id.inflate_more_txt));
		// `fromMore` returns the started screen, so its class shows which activity the row opens.
		assertTrue(fromMore(more, "Voice Record") instanceof VoiceRecord);
		// The home button both finishes More and starts Home.
		more.findViewById(R.id.more_btn_home).performClick();
		assertTrue(more.isFinishing());
		assertEquals(Home.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void liveAudioPlaysThePlaylistStreamAndTheTappedMessage() throws Exception {
		Activity live = fromMore(more(), "Live Audio");
		ListAdapter events = ((ListView) live.findViewById(R.id.liveaudio_listview_specialupcoming)).getAdapter();
		assertEquals("Easter Sunrise Service", text(events.getView(0, null, null), R.id.inflate_livevideo_txtEvent));
		assertEquals(5, ((ListView) live.findViewById(R.id.liveaudio_listview_weeklyservice)).getAdapter().getCount());

		// Listen live reads the playlist and hands the stream it names to the video view.
		live.findViewById(R.id.liveaudio_btn_listen_live).performClick();
		Activity player = next(live);
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.playliveaudio_videoview));
		assertEquals(FILES + "live_sermon.wav", video.getVideoURIString());
		// The shadow never fires the prepared callback on its own, so the test calls it to reach
		// the started state.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		live.findViewById(R.id.liveaudio_btn_audio_message).performClick();
		Activity messages = next(live);
		ListView list = (ListView) messages.findViewById(R.id.rssliveaudiolist_listview);
		assertEquals(2, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("The Good Shepherd", text(second, R.id.row_rss_live_audio_txt_title));
		// Clicking position 1 plays the second message's file, not the live stream.
		list.performItemClick(second, 1, 0);
		player = next(messages);
		assertEquals(FILES + "live_psalm.wav", shadowOf((VideoView) player.findViewById(R.id.playliveaudio_videoview)).getVideoURIString());
	}

	@Test
	public void liveAudioRefusesWithoutPlaylist() throws Exception {
		// A failed schedule fetch shows the data error alert. Listen live then has no playlist and
		// alerts again.
		server.register("GetLiveAudioURL", data -> ChurchServer.failure("Not broadcasting"));
		Activity live = fromMore(more(), "Live Audio");
		assertEquals(live.getString(R.string.data_error), alertMessage());
		live.findViewById(R.id.liveaudio_btn_listen_live).performClick();
		assertEquals("No pls file found.", alertMessage());

		// The playlist URL now points at a file that does not exist. The player screen still
		// starts, but reading the file fails with an alert.
		server.register("GetLiveAudioURL", data -> ChurchServer.success(schedule().put("AudioURL", FILES + "none.pls")));
		// A new LiveAudio start makes the screen fetch the replaced answer.
		live = start(new Intent(live, LiveAudio.class));
		live.findViewById(R.id.liveaudio_btn_listen_live).performClick();
		next(live);
		assertEquals("Problem to download and read pls file.", alertMessage());
	}

	@Test
	public void liveAudioRowShowsNothingWhereAnEventHasNoNameOrTime() throws Exception {
		// The second event gets an empty name and the literal string "null" as its time. Both must
		// show as empty text.
		server.register("GetLiveAudioURL", data -> ChurchServer.success(schedule().put("SpecialServiceTwoEventName", "").put("SpecialServiceTwoTime", "null")));
		Activity live = fromMore(more(), "Live Audio");
		ListAdapter events = ((ListView) live.findViewById(R.id.liveaudio_listview_specialupcoming)).getAdapter();
		View row = events.getView(0, null, null);
		assertEquals("Easter Sunrise Service", text(row, R.id.inflate_livevideo_txtEvent));
		// The first row is passed back as convertView, so the adapter refills that same view. The
		// asserts then read the recycled row, whose date is still shown.
		events.getView(1, row, null);
		assertEquals("", text(row, R.id.inflate_livevideo_txtEvent));
		assertEquals("", text(row, R.id.inflate_livevideo_txtEventTime));
		assertEquals("Wednesday 24 December", text(row, R.id.inflate_livevideo_txtEventDate));
	}

	@Test
	public void audioMessagesListAndPlayAnAtomFeed() throws Exception {
		// `addFile` serves these Atom bytes and returns their URL, which is then given as the
		// schedule's Rss feed.
		String feed = server.addFile("live/messages.atom", ("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Dorrolia Audio Messages</title>"
				+ "<entry><title>Walking in Faith</title><link href=\"" + FILES + "live_sermon.wav\"/></entry>"
				+ "<entry><title>The Good Shepherd</title><link href=\"" + FILES + "live_psalm.wav\"/></entry></feed>").getBytes("UTF-8"));
		server.register("GetLiveAudioURL", data -> ChurchServer.success(schedule().put("Rss", feed)));
		Activity live = fromMore(more(), "Live Audio");
		live.findViewById(R.id.liveaudio_btn_audio_message).performClick();
		Activity messages = next(live);
		ListView list = (ListView) messages.findViewById(R.id.rssliveaudiolist_listview);
		assertEquals(2, list.getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("The Good Shepherd", text(second, R.id.row_rss_live_audio_txt_title));
		list.performItemClick(second, 1, 0);
		assertEquals(FILES + "live_psalm.wav", shadowOf((VideoView) next(messages).findViewById(R.id.playliveaudio_videoview)).getVideoURIString());
	}

	@Test
	public void liveVideoPlaysAnRtspLinkFullScreen() throws Exception {
		Activity live = fromMore(more(), "Live Video");
		ListAdapter weekly = ((ListView) live.findViewById(R.id.livevideo_list_weeklyservice)).getAdapter();
		assertEquals("Wednesday", text(weekly.getView(2, null, null), R.id.inflate_livevideo_weeklyservice_txtDay));
		live.findViewById(R.id.livevideo_btn_livevideo).performClick();
		Activity player = next(live);
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.playliveVideo_video));
		// An rtsp link plays in the video view and is already in the started state before it is
		// prepared. Preparing then hides the progress bar.
		assertEquals("rtsp://127.0.0.1:8554/live/sunday", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, player.findViewById(R.id.playlivevideo_progressbar).getVisibility());
	}

	@Test
	public void liveVideoOpensAnyOtherLinkInLinksDetail() throws Exception {
		// An http video URL is not played. It is passed to LinksDetail as the link URL, with "Live
		// Video" as the link name.
		server.register("GetLiveVideoURL", data -> ChurchServer.success(schedule().put("VideoURL", "http://church.example/live")));
		Activity live = fromMore(more(), "Live Video");
		live.findViewById(R.id.livevideo_btn_livevideo).performClick();
		Intent intent = shadowOf(live).getNextStartedActivity();
		assertEquals(LinksDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://church.example/live", intent.getStringExtra(live.getString(R.string.intent_key_linkurl)));
		assertEquals("Live Video", intent.getCharSequenceExtra(live.getString(R.string.intent_key_link_name)).toString());
	}

	@Test
	public void notepadAddsEditsAndDeletesNotesKeptAcrossStarts() throws Exception {
		Activity notes = fromMore(more(), "Notepad");
		assertEquals(View.VISIBLE, notes.findViewById(R.id.notepadlist_txt_no_data).getVisibility());
		notes.findViewById(R.id.notepadlist_btn_add).performClick();
		Activity add = next(notes);
		assertEquals("Add Note", text(add.getWindow().getDecorView(), R.id.addnotes_txt_title));
		// Saving an empty note alerts and keeps the add screen open. A note with text finishes the
		// screen.
		add.findViewById(R.id.addnotes_btn_save).performClick();
		assertEquals("Please insert note", alertMessage());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.addnotes_edt_note_desc)).setText("Pray for the choir");
		add.findViewById(R.id.addnotes_btn_save).performClick();
		assertTrue(add.isFinishing());
		back(notes);

		ListView list = (ListView) notes.findViewById(R.id.notepadelist_listview);
		// Clicking position 0 with a null view opens the first note for editing.
		list.performItemClick(null, 0, 0);
		Activity edit = next(notes);
		assertEquals("Edit Note", text(edit.getWindow().getDecorView(), R.id.addnotes_txt_title));
		((EditText) edit.findViewById(R.id.addnotes_edt_note_desc)).setText("Pray for the band");
		edit.findViewById(R.id.addnotes_btn_save).performClick();
		back(notes);
		// A fresh NotepadList start must list the edited text, which shows that the change was
		// stored.
		ListView later = (ListView) start(new Intent(notes, NotepadList.class)).findViewById(R.id.notepadelist_listview);
		assertEquals("Pray for the band", text(later.getAdapter().getView(0, null, later), R.id.row_notes_title));

		list.performItemClick(null, 0, 0);
		edit = next(notes);
		assertEquals("Pray for the band", text(edit.getWindow().getDecorView(), R.id.addnotes_edt_note_desc));
		edit.findViewById(R.id.addnotes_btn_delete).performClick();
		// Delete asks for confirmation first. Only the positive button deletes the note and closes
		// the edit screen.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(edit.getString(R.string.message_note_delete_confirmation), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(edit.isFinishing());
		back(notes);
		assertEquals(View.VISIBLE, notes.findViewById(R.id.notepadlist_txt_no_data).getVisibility());
		// After the last note is gone, the no-data text shows and the list is no longer shown.
		assertFalse(list.isShown());
	}

	@Test
	public void notepadSearchIgnoresCase() throws Exception {
		Activity notes = fromMore(more(), "Notepad");
		// Two of the three notes contain "choir" in different cases, so case-insensitive search
		// should find them both.
		for (String note : new String[] { "Choir practice Friday", "Bring the choir robes", "Call the pastor" }) {
			notes.findViewById(R.id.notepadlist_btn_add).performClick();
			Activity add = next(notes);
			((EditText) add.findViewById(R.id.addnotes_edt_note_desc)).setText(note);
			add.findViewById(R.id.addnotes_btn_save).performClick();
			back(notes);
		}
		ListView list = (ListView) notes.findViewById(R.id.notepadelist_listview);
		((EditText) notes.findViewById(R.id.notepadlist_edt_search)).setText("CHOIR");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bring the choir robes", text(list.getAdapter().getView(1, null, list), R.id.row_notes_title));
		notes.findViewById(R.id.notepadlist_btn_searchclose).performClick();
		assertEquals(3, list.getAdapter().getCount());
		((EditText) notes.findViewById(R.id.notepadlist_edt_search)).setText("choir");
		// Clicking position 1 of the filtered list opens the note shown at that position.
		list.performItemClick(null, 1, 0);
		assertEquals("Bring the choir robes", text(next(notes).getWindow().getDecorView(), R.id.addnotes_edt_note_desc));
	}

	@Test
	public void voiceRecordRecordsPlaysAndSendsTheRecording() throws Exception {
		Activity voice = fromMore(more(), "Voice Record");
		assertEquals("Record a prayer request and send it to the prayer team.", text(voice.getWindow().getDecorView(), R.id.voicerecord_txt_desc));
		Button record = (Button) voice.findViewById(R.id.voicerecord_btn_voice_record);
		// The first click starts recording and disables Play. The second click stops it and
		// enables Send.
		record.performClick();
		assertFalse(voice.findViewById(R.id.voicerecord_btn_play).isEnabled());
		record.performClick();
		assertTrue(voice.findViewById(R.id.voicerecord_btn_send).isEnabled());

		// The recorder writes to Dorrolia.mp3 inside the app's external "Dorrolia" files
		// directory.
		String recording = voice.getExternalFilesDir("Dorrolia") + "/Dorrolia.mp3";
		DataSource source = DataSource.toDataSource(recording);
		// ShadowMediaPlayer only plays a data source it has media info for. This registers a 4000
		// ms clip with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, 0));
		MediaPlayer[] played = new MediaPlayer[1];
		// The create listener captures the player the screen builds. A one-element array is used
		// because a lambda can only assign through an effectively final reference.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
		voice.findViewById(R.id.voicerecord_btn_play).performClick();
		assertEquals(source, shadowOf(played[0]).getDataSource());
		assertTrue(played[0].isPlaying());

		voice.findViewById(R.id.voicerecord_btn_send).performClick();
		// Send starts a chooser that wraps an email intent with the recipient, the subject and the
		// recording as its stream.
		Intent chooser = shadowOf(voice).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("prayer@dorrolia.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Prayer request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(new File(recording)), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void voiceRecordRefusesToSendWithoutRecordingOrRecipient() throws Exception {
		// With the fetch failing, the server's message is shown. Send then refuses first because
		// nothing is recorded, and again because no recipient is known, so nothing is started.
		server.register("GetVoicerecord", data -> ChurchServer.failure("Voice notes are closed"));
		Activity voice = fromMore(more(), "Voice Record");
		assertEquals("Voice notes are closed", alertMessage());
		voice.findViewById(R.id.voicerecord_btn_send).performClick();
		assertEquals("No audio file available, Please record audio.", alertMessage());
		voice.findViewById(R.id.voicerecord_btn_voice_record).performClick();
		voice.findViewById(R.id.voicerecord_btn_voice_record).performClick();
		voice.findViewById(R.id.voicerecord_btn_send).performClick();
		assertEquals("No recipients email id available.", alertMessage());
		assertNull(shadowOf(voice).getNextStartedActivity());
	}

	@Test
	public void voiceRecordFreesTheMicrophoneWhenClosedWhileRecording() throws Exception {
		Activity voice = fromMore(more(), "Voice Record");
		voice.findViewById(R.id.voicerecord_btn_voice_record).performClick();
		// The recorder is read from the private `mRecorder` field so its shadow state can be
		// checked.
		MediaRecorder recorder = ReflectionHelpers.getField(voice, "mRecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		voice.findViewById(R.id.voicerecord_btn_back).performClick();
		// Destroying the screen after Back must release a recorder that was still recording.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(voice);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	@Test
	public void liveScreensNeedTheNetwork() throws Exception {
		Activity more = more();
		goOffline();
		// While offline, each of these three features raises the network error alert on opening.
		for (String feature : new String[] { "Live Audio", "Live Video", "Voice Record" }) {
			fromMore(more, feature);
			assertEquals(more.getString(R.string.networkerror), alertMessage());
		}
	}

	// helpers

	/** Launches the app and taps the More tab. */
	private Activity more() throws Exception {
		return tab(launch(), 4);
	}

	/** Comes back to a screen when the one it opened closes. */
	private static void back(Activity activity) throws Exception {
		// Pause followed by resume, then settling, replays what the screen does on coming back to
		// the foreground.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** The live schedule as the stand-in's data gives it. */
	private static JSONObject schedule() throws JSONException {
		// The "Schedule" object of the live data is the base that the tests extend with put().
		return ChurchServer.data("live").getJSONObject("Schedule");
	}
}
