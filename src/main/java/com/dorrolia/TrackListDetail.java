/*
 * Shows one audio track's details, comments and likes, and plays the track through the shared
 * player Util.mediaPlay. TrackDetailTask fetches the details online, or dbHelper supplies stored
 * rows offline, and setListView then fills the views and sets trackUrl, audioFileName and
 * audioFile. A play tap either downloads the file into the external files folder
 * "<app_name>/Audio" with DownloadAudioFileTask or plays the local copy through checkPlayAudio,
 * playAudio and the progress updater. Util.mediaPlay and Util.musicId are static and outlive this
 * screen, so setListView compares the stored id with trackItemId to decide whether to keep, stop
 * or reset playback. Likes, comments and Facebook posts go through Util, Customdialog and the
 * Facebook Session.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dorrolia.Adapters.UserCommentListAdapter;
import com.dorrolia.common.Customdialog;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsMediaDetails;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TrackListDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Listens to its own buttons and also receives the result of the comment dialog through
 * onClick(String, int, String).
 */
public class TrackListDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {
	private DBHelper dbHelper;
	private String username;
	private Button btnAddComment, btnLike, btnPlayTrack;
	private Button btnGetItNow;
	private PullToRefreshListView commentsListView;
	private Util util;
	private TextView txtNoofLikes, txtNoofComments;
	private TextView tvTrackName, txttrackArtist, txtCurrentTime, txtTotalTime,
			txtTrackName;
	private Button btnBack;
	/**
	 * trackItemId comes from the launching intent; like, trackUrl and trackName are copied from
	 * the first detail row in setListView and are used by the like, play and share paths.
	 */
	private String trackItemId, like, trackUrl, trackName;
	private SeekBar audioSeekBar;

	/**
	 * True means no local copy is known, so a play tap online downloads before playing;
	 * setListView and DownloadAudioFileTask set it.
	 */
	private boolean audioDownloadFlag;

	/**
	 * Start empty so that getSongDialog hides a button when the details give no URL for it.
	 */
	private String retailerlink = "", androidUrl = "";
	/**
	 * Created while the activity is built, so runnables posted by startPlayProgressUpdater run on
	 * the UI thread.
	 */
	private final Handler handler = new Handler();

	private Session session;
	/**
	 * Message held while publish permission is requested; SessionStatusCallback publishes it once
	 * the token is updated.
	 */
	private String pendingMsg;
	private Customdialog commentDialog;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The track layout is placed inside the tab host, and the render position for "Media" is
		// computed here and again for the comment adapter.
		TabView view = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		view.setCurrentView(R.layout.album_track_details);

		setContentView(view.render(Home_WSCall.chekRenderPosition(this,"Media")));
		initializeComponent();
		// Loads once on entry; pull-to-refresh repeats the same load.
		callTrackDetailTask();
		commentsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callTrackDetailTask();
			}
		});

		// Reuses the active Facebook session, else restores one from saved state, else creates one
		// with the application's Facebook id; it is opened for reading only when a cached token
		// was loaded.
		session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null,
						statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(this,
						flockcareMobileApplication.getFacebookId(), null);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}

		// The player is shared, so this listener serves whichever track finishes; it reloads this
		// screen's audioFile and starts it again, so a finished track repeats from the start.
		Util.mediaPlay
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
							if (audioFile != null
									&& new File(audioFile.getAbsolutePath())
											.exists()) {

								Util.mediaPlay.reset();
								Util.mediaPlay.setDataSource(audioFile
								.getAbsolutePath());

								Util.mediaPlay.prepare();
								playAudio();
								btnPlayTrack
										.setBackgroundResource(R.drawable.pause_btn);
								} else {
								Toast.makeText(
												TrackListDetail.this,
												getResources()	.getString(R.string.string_file_notexist),
												Toast.LENGTH_SHORT).show();
							}
						} catch (IllegalArgumentException e) {

							e.printStackTrace();
						} catch (IllegalStateException e) {

							e.printStackTrace();
						} catch (Resources.NotFoundException e) {

							e.printStackTrace();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				});
		// Returning false leaves the touch to the SeekBar itself; a seek is sent only when the
		// player is playing or paused past zero.
		audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (Util.mediaPlay.isPlaying()
						|| Util.mediaPlay.getCurrentPosition() > 0) {
					seekChange(v);
				}
				return false;
			}
		});
	}

	/**
	 * Must run before callTrackDetailTask, which needs sharedPreference, dbHelper, util and
	 * commentsListView; text colours come from fixed positions in Util.colorList.
	 */
	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();

		commentsListView = (PullToRefreshListView) findViewById(R.id.album_track_details_list_userComments);
		commentsListView
				.setEmptyView(findViewById(android.R.id.empty));
		((TextView) findViewById(android.R.id.empty))
				.setTextColor(Util.colorList.get(0));

		audioSeekBar = (SeekBar) findViewById(R.id.album_track_detail_seekbar);
		txtNoofComments = (TextView) findViewById(R.id.album_track_details_txt_Comments);
		txttrackArtist = (TextView) findViewById(R.id.album_track_details_txt_artistName);
		txtNoofLikes = (TextView) findViewById(R.id.album_track_details_txt_like);
		txtTrackName = (TextView) findViewById(R.id.album_track_detail_txt_trackName);
		tvTrackName = (TextView) findViewById(R.id.album_track_details_artistName);
		txtCurrentTime = (TextView) findViewById(R.id.album_track_detail_txt_current_time);
		txtTotalTime = (TextView) findViewById(R.id.album_track_detail_txt_total_time);

		btnBack = (Button) findViewById(R.id.album_track_details_Btn_Back);
		btnAddComment = (Button) findViewById(R.id.album_track_details_btn_addComment);
		btnLike = (Button) findViewById(R.id.album_track_details_btn_Like);
		btnPlayTrack = (Button) findViewById(R.id.album_track_detail_btn_play);
		btnGetItNow = (Button) findViewById(R.id.album_track_details_btn_getsong);

		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

		btnGetItNow.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		btnPlayTrack.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		tvTrackName.setTextColor(Util.colorList.get(5));
		txtTrackName.setTextColor(Util.colorList.get(5));
		txttrackArtist.setTextColor(Util.colorList.get(5));
		txtNoofComments.setTextColor(Util.colorList.get(2));
		txtNoofLikes.setTextColor(Util.colorList.get(3));
		txtCurrentTime.setTextColor(Util.colorList.get(3));
		txtTotalTime.setTextColor(Util.colorList.get(3));
		
		username = sharedPreference.getString("username", "");
	}

	/**
	 * The id is re-read on every call so refreshes load the same track. Online, a user whose
	 * "data_status" is "Inactive" gets an alert instead of a fetch; offline, stored rows are
	 * shown, or the refresh spinner is stopped and an alert shown when none exist.
	 */
	private void callTrackDetailTask() {
		trackItemId = getIntent().getExtras().getString(
				Util.getStringFromKey(this,R.string.intent_key_tracklist_itemid));
		if (Util.checkConnection(TrackListDetail.this)) {
			if (!sharedPreference.getString("data_status", "").equals("Inactive"))
				new TrackDetailTask().execute();
			else
				util.alertDialogBox(TrackListDetail.this, getResources()
					.getString(R.string.inactive_user),R.string.Alert_string);
		} else {

			ArrayList<TrackListDetailModel> storedTrackDetail = dbHelper.getTrackDetailData(trackItemId);
			if (storedTrackDetail != null && storedTrackDetail.size() > 0) {
				setListView(storedTrackDetail);
			} else {
				commentsListView.onRefreshComplete();
				util.alertDialogBox(TrackListDetail.this, getResources().getString(R.string.string_data_not_downloaded),
								R.string.Alert_string);
			}
		}
	}

	/**
	 * Only the first row is used. The file name is the text after the last slash, e.g.
	 * "a/b/song.mp3" gives "song.mp3"; an empty URL leaves audioFileName at its earlier value.
	 */
	private void setListView(ArrayList<TrackListDetailModel> trackDetail) {
		ListView refereshListView = commentsListView.getRefreshableView();

		if (trackDetail != null && trackDetail.size() > 0) {
			trackUrl = trackDetail.get(0).getTrackURL().toString().trim();
			if(trackUrl != null && trackUrl.length()>0)
				audioFileName = trackUrl.substring(
					trackUrl.lastIndexOf("/") + 1, trackUrl.length());

			trackName = trackDetail.get(0).getTrackTitle();
			txttrackArtist.setText(trackDetail.get(0)
					.getTrackDetailtext());
			txtTrackName.setText(trackDetail.get(0).getTrackTitle());
			txtNoofLikes.setText(getResources().getString(
						R.string.track_detail_like_String,
						trackDetail.get(0).getNoOfLikes()));
			txtNoofComments.setText(getResources().getString(
					R.string.Comment_String,
					trackDetail.get(0).getNoOfComments()));
			like = trackDetail.get(0).getNoOfLikes();

			androidUrl = trackDetail.get(0).getAndroidUrl();
			retailerlink = trackDetail.get(0).getRetailerlink();
			
			// The "get it now" button is hidden only when both links are empty; one link is enough
			// to show it.
			if (androidUrl.equals("") && retailerlink.equals(""))
				btnGetItNow.setVisibility(View.GONE);

			// Any value other than the exact string "true" hides the add-comment button.
			if (!trackDetail.get(0).getAllowComment().equals("true")) {
				btnAddComment.setVisibility(View.GONE);
			}
			
			// The comment list is built only online and only when the row holds at least one user
			// name.
			if (Util.checkConnection(TrackListDetail.this)) {
				if (trackDetail.get(0).getUsername().length > 0) {
					UserCommentListAdapter allComments = new UserCommentListAdapter(
							TrackListDetail.this, trackDetail.get(0).getUsername(),
							trackDetail.get(0).getComments(), trackDetail.get(0)
									.getDate(), Home_WSCall.chekRenderPosition(TrackListDetail.this,"Media"));
					refereshListView.setAdapter(allComments);
				}
			}
		} else {
			util.alertDialogBox(TrackListDetail.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
		commentsListView.onRefreshComplete();

		// Computed after the list is set, even when no rows came back, so the play paths below
		// always have a File to test.
		audioFile = new File(getExternalFilesDir(getString(R.string.app_name) + File.separator + "Audio"),audioFileName);

		// Reconciles the shared player with this track. Playing with no local copy: flags a
		// download, shows play and zero progress while the other audio keeps running. Playing
		// another track with a local copy: stops and resets it. Playing this track: resumes the
		// seek bar and the updater.
		if (Util.mediaPlay.isPlaying()) {
			if (!audioFile.exists()) {
				audioDownloadFlag = true;
				btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
				audioSeekBar.setProgress(0);

			} else {

				if (!Util.musicId.equals(trackItemId)) {
					Util.mediaPlay.stop();
					Util.mediaPlay.reset();
					btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
					audioSeekBar.setProgress(0);
				} else {
					audioSeekBar.setMax(Util.mediaPlay.getDuration());
					audioSeekBar.setProgress(Util.mediaPlay
							.getCurrentPosition());
					btnPlayTrack
							.setBackgroundResource(R.drawable.pause_btn);
					startPlayProgressUpdater();
				}
			}
		} else {
			// Not playing: with no copy, the player is reset and a download flagged; with a copy,
			// the flag is cleared and the bar reflects the paused position only when the paused
			// track is this one.
			if (!Util.mediaPlay.isPlaying()) {
				if (!audioFile.exists()) {
					audioDownloadFlag = true;
					Util.mediaPlay.reset();
				} else {
					if (!Util.musicId.equals(trackItemId)) {
						audioDownloadFlag = false;
						audioSeekBar.setMax(Util.mediaPlay.getDuration());
						audioSeekBar.setProgress(0);
						// Another track's paused position must not be resumed as this track's.
						Util.mediaPlay.reset();
					} else {
						audioDownloadFlag = false;
						audioSeekBar.setMax(Util.mediaPlay.getDuration());
						audioSeekBar.setProgress(Util.mediaPlay
								.getCurrentPosition());
					}
				}
			}
		}
		// Updated last, so the comparisons above still see the id of the track shown before.
		Util.musicId = trackItemId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.album_track_details_Btn_Back:
			finish();
			break;

		// Online, a tap downloads first when audioDownloadFlag is set and otherwise toggles
		// playback; an empty trackUrl ignores the tap.
		case R.id.album_track_detail_btn_play:
			if (Util.checkConnection(TrackListDetail.this)) {
				if (trackUrl != null && !trackUrl.equals("")) {
					if (audioDownloadFlag)
						new DownloadAudioFileTask().execute(trackUrl);
					else {
						checkPlayAudio();
					}
				}
			} else {
				// Offline, only an already downloaded file can be played; a paused one resumes.
				try {
					if (!Util.mediaPlay.isPlaying()) {
						audioFile = new File(
								getExternalFilesDir(getString(R.string.app_name) + File.separator + "Audio"),
								audioFileName);

						if (audioFile.exists()) {
							// Position zero means nothing is loaded or paused, so the file is
							// loaded before starting; a paused track resumes where it stopped.
							if (Util.mediaPlay.getCurrentPosition() == 0) {
								Util.mediaPlay.reset();
								Util.mediaPlay.setDataSource(audioFile
										.getAbsolutePath());
								Util.mediaPlay.prepare();
							}
							playAudio();

							btnPlayTrack
									.setBackgroundResource(R.drawable.pause_btn);
						} else {
							Toast.makeText(
									TrackListDetail.this,
									getResources()
											.getString(
													R.string.string_file_notexist),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Util.mediaPlay.pause();
						btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.album_track_details_btn_Like:
			if (Util.checkConnection(TrackListDetail.this)) {
				// An empty Util.typeList is filled before checkLogin runs, in both the like and
				// the comment paths.
				if (Util.typeList.size() == 0)
					util.checkTypelist(TrackListDetail.this);
				if (util.checkLogin(TrackListDetail.this)) {
					if (!sharedPreference.getString("data_status", "").equals("Inactive")) {
						// The like count shown is bumped by one locally only when postLike returns
						// 1 and the details have given a count, which must be an integer string.
						String itemCode = Util.getItemCode(TrackListDetail.this, "Media");

						// The text sent with the like is like_song, then the track name in single
						// quotes, then string_fb_using.
						int like_check = util.postLike(TrackListDetail.this,
													itemCode, trackItemId,
													Util.getStringFromKey(this,R.string.like_song)
													+ "'"+ trackName + "'"
													+ Util.getStringFromKey(this,R.string.string_fb_using));

						// Example: like "12" with a result of 1 shows 13; the stored like value
						// itself is not changed, so a second successful like still shows 13.
						if (like_check == 1 && like != null)
							txtNoofLikes.setText(getResources().getString(
									R.string.track_detail_like_String,
									String.valueOf(Integer.parseInt(like) + 1)));
					} else
						util.alertDialogBox(TrackListDetail.this, getResources().getString(R.string.inactive_user),
								R.string.Alert_string);
				} else {
					Util.alertDialogBoxForRegister(TrackListDetail.this,
							R.string.add_like_error, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(TrackListDetail.this, getResources()
						.getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;

		// The dialog gets the "Media" item code and this track's id; its result comes back through
		// onClick(String, int, String).
		case R.id.album_track_details_btn_addComment:
			if (Util.checkConnection(TrackListDetail.this)) {
				if (Util.typeList.size() == 0)
					util.checkTypelist(TrackListDetail.this);

				if (util.checkLogin(TrackListDetail.this)) {
					if (!sharedPreference.getString("data_status", "")
							.equals("Inactive")) {
						String itemCode = Util.getItemCode(TrackListDetail.this, "Media");
						commentDialog = new Customdialog(TrackListDetail.this,
														TrackListDetail.this,
														itemCode, trackItemId);
						commentDialog.show();
					} else
						util.alertDialogBox(TrackListDetail.this, getResources().getString(R.string.inactive_user),
								R.string.Alert_string);
				} else {
					Util.alertDialogBoxForRegister(TrackListDetail.this,
							R.string.add_comment_error_msg, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(TrackListDetail.this, getResources()
						.getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;

		case R.id.album_track_details_btn_getsong:
			// getSongDialog receives the links from setListView; both may be empty only if the
			// button was shown before setListView hid it.
			if (Util.checkConnection(TrackListDetail.this))
				getSongDialog(TrackListDetail.this, androidUrl,
						retailerlink);
			else
				util.alertDialogBox(TrackListDetail.this, getResources()
						.getString(R.string.networkerror),
						R.string.Alert_string);
			break;
		}
	}

	/**
	 * Toggles playback. A position above zero means paused, so playback resumes there. Otherwise
	 * the local file is reloaded and prepared before starting. If the file is missing,
	 * AddPlayCountTask runs instead.
	 */
	public void checkPlayAudio() {
		if (!Util.mediaPlay.isPlaying()) {
			if (Util.mediaPlay.getCurrentPosition() == 0) {
				try {
					Util.mediaPlay.reset();
					Util.mediaPlay.setDataSource(audioFile.getAbsolutePath());
					Util.mediaPlay.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (Util.mediaPlay.getCurrentPosition() > 0) {
				try {
					btnPlayTrack.setBackgroundResource(R.drawable.pause_btn);
					playAudio();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Reached when the player is still at zero after loading. If a load error was only
				// logged, this still tests the file: present, playback is tried; absent,
				// AddPlayCountTask runs and shows a missing-file toast after it.
				if (audioFile.exists()) {
					try {
						btnPlayTrack
								.setBackgroundResource(R.drawable.pause_btn);
						playAudio();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					new AddPlayCountTask().execute();
				}
			}
		} else {
			Util.mediaPlay.pause();
			btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
		}
	}

	/**
	 * Callback from Customdialog: any responseMsg other than "success" is shown as an alert; on
	 * success a share dialog offers the comment text and the details are fetched again so the new
	 * comment and counts appear.
	 */
	@Override
	public void onClick(String responseMsg, int responseTitle, String comment) {

		if (!responseMsg.equals("success"))
			util.alertDialogBox(this, responseMsg, responseTitle);
		else {
			util.shareDialog(
					this,
					null,
					null,
					null,
					null,
					1,
					Util.getStringFromKey(this,R.string.commented) + " '" + comment + "' "
							+ Util.getStringFromKey(this,R.string.on_song) + " " + trackName
							+ " "
							+ Util.getStringFromKey(this,R.string.string_fb_using), null);
			new TrackDetailTask().execute();
		}
	}

	/**
	 * Builds {"method":"GetAudioDetail","data":{ClientCode, AudioTrackID, DeviceId "3"}}; a put
	 * failure is logged and whatever was already put is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("AudioTrackID", trackItemId);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetAudioDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Builds {"method":"AddPlaycount","data":{ClientCode, TypeID}}, with TypeID taken from
	 * Util.getItemCode for "Audio".
	 */
	private String setAudioJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TypeID",
					Util.getItemCode(TrackListDetail.this, "Audio"));
			jsMain.put("method", "AddPlaycount");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Bottom-aligned, full-width dialog; each link button is hidden when its URL is empty, and
	 * tapping one dismisses the dialog and opens the URL with ACTION_VIEW.
	 */
	private void getSongDialog(Context c, final String androidurl, final String retailer) {

		final Dialog dialog = new Dialog(c,
				android.R.style.Theme_Translucent_NoTitleBar);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.getsong_dialog);
		dialog.setCancelable(true);

		Button btnCancel = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_cancel);
		Button btnGetitNow = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_getitnow);
		Button btnRetailer = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_getFromRetailer);

		dialog.setCancelable(true);
		if (androidurl.equals("")){
			btnGetitNow.setVisibility(View.GONE);
		}
		if (retailer.equals("")){
			btnRetailer.setVisibility(View.GONE);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnGetitNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(androidurl));
				startActivity(i);
			}
		});
		btnRetailer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(retailer));
				startActivity(i);
			}
		});
		dialog.show();
	}

	/**
	 * Duration and position are both in milliseconds, so setting the bar's maximum to the duration
	 * lets progress be the raw position; if start throws IllegalStateException the player is
	 * stopped and the updater is not started.
	 */
	private void playAudio() throws IllegalArgumentException,
			IllegalStateException, IOException {
		audioSeekBar.setMax(Util.mediaPlay.getDuration());
		try {
			Util.mediaPlay.start();
			startPlayProgressUpdater();
		} catch (IllegalStateException e) {
			Util.mediaPlay.stop();
		}
	}

	/**
	 * Sets the bar to the current position and, only while playing, posts itself again after 1000
	 * ms together with updateTime. A pause ends the chain, so resuming must call this again, which
	 * playAudio does.
	 */
	public void startPlayProgressUpdater() {
		audioSeekBar.setProgress(Util.mediaPlay.getCurrentPosition());

		if (Util.mediaPlay.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
					updateTime();
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	private void seekChange(View v) {
		if (Util.mediaPlay.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			Util.mediaPlay.seekTo(sb.getProgress());
		}
	}

	/**
	 * The do-while(false) body runs exactly once; the break only leaves it early. Example:
	 * position 75,000 ms of 200,000 ms shows "01:15" and "-02:05" (125,000 ms left). When an hour
	 * or more remains, both labels switch to hh:mm:ss.
	 */
	private void updateTime() {
		do {
			int sec;
			int minutes;
			int hr;
			int remainSec;
			int remainMin;
			int remainHr;
			int currentTimeInMilli = Util.mediaPlay.getCurrentPosition();
			int totalTimeInMilli = Util.mediaPlay.getDuration();
			remainSec = ((totalTimeInMilli - currentTimeInMilli) / 1000) % 60;// Second
			remainMin = ((totalTimeInMilli - currentTimeInMilli) / (60 * 1000)) % 60;// Minute
			remainHr = ((totalTimeInMilli - currentTimeInMilli) / (60 * 60 * 1000)) % 24;// Hour

			sec = (currentTimeInMilli / 1000) % 60;// Second
			minutes = (currentTimeInMilli / (60 * 1000)) % 60;// Minute
			hr = (currentTimeInMilli / (60 * 60 * 1000)) % 24;// Hour

			if (remainHr == 0) {
				txtCurrentTime.setText(String.format("%02d:%02d", minutes, sec));
				txtTotalTime.setText("-"
						+ String.format("%02d:%02d", remainMin, remainSec));
			} else {
				txtCurrentTime.setText(String.format("%02d:%02d:%02d", hr,
						minutes, sec));
				txtTotalTime.setText("-"
						+ String.format("%02d:%02d:%02d", remainHr, remainMin,
								remainSec));
			}

			try {
				if (audioSeekBar.getProgress() >= 100)
					break;
			} catch (Exception e) {
			}
		} while (false);
	}

	/**
	 * Publishes the held message only after a token update that carries publish permission, which
	 * is the outcome of requestNewPublishPermissions in shareFacebookMessage.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					// We can do the action right away.
					if (pendingMsg != null && pendingMsg.length() > 0)
						publishMessage(pendingMsg);
				}
			}
		}
	}

	/**
	 * Without publish permission the message and name are stored and permission is requested, and
	 * the status callback posts them later; with it, the message is posted at once.
	 */
	public void shareFacebookMessage(String msg, String name) {

		if (!hasPublishPermission()) {
			pendingMsg = msg;
			appName = name;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					TrackListDetail.this,
					Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(msg);
		}
	}

	/**
	 * audioFile and audioFileName are shared by setListView, the play paths, the completion
	 * listener and both background tasks; each path rebuilds audioFile from the same folder and
	 * name.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	private String appName = "";
	private File audioFile = null;
	private String audioFileName = "";

	/**
	 * Posts to "me/feed" with optional "name" and "message" parameters, only when the session is
	 * open. The callback closes the wait dialog, alerts "Post Fail" on an error and alerts success
	 * only when the response holds a non-empty post id.
	 */
	public void publishMessage(String publishMessage) {
		try {
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(TrackListDetail.this, "",
						getString(R.string.wait));

				// For Status with Message
				Bundle postParams = new Bundle();
				if (appName != null && !appName.equals(""))
					postParams.putString("name", appName);
				if (publishMessage != null && publishMessage.length() > 0)
					postParams.putString("message", publishMessage);

				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.e("response", "Response:" + response.toString());
						String postId = "";
						if (mProgressDialog != null
								&& mProgressDialog.isShowing())
							mProgressDialog.dismiss();
						if (response.getGraphObject() != null) {
							if (response.getGraphObject()
									.getInnerJSONObject() != null) {
								JSONObject graphResponse = response
										.getGraphObject().getInnerJSONObject();

								Log.v("response", "Response:"
										+ response.toString());
								try {
									postId = graphResponse.optString("id");
								} catch (Exception e) {
									Log.i("JSON error ", "JSON error "
											+ e.getMessage());
								}
							}
						}
						FacebookRequestError error = response.getError();

						if (error != null) {
							util.alertDialogBox(TrackListDetail.this,
									"Post Fail", R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(
									TrackListDetail.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);
						}
					}
				};

				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the active session rather than the field, and requires the "publish_actions"
	 * permission.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	/**
	 * Adding the callback here and removing it in onStop means session changes are only handled
	 * while the screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * Passes the result to the active session so login and permission flows started from this
	 * screen can finish.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * Saves the session so onCreate can restore it with Session.restoreSession after a recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	/**
	 * Sends the play-count request in the background, then on the UI thread loads and plays the
	 * local file or shows a missing-file toast. Cancelling the wait dialog closes the screen.
	 */
	private class AddPlayCountTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = ProgressDialog
						.show(TrackListDetail.this,
								"",
								getApplicationContext().getResources()
										.getString(R.string.wait), true, true,
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(
											DialogInterface dialogInterface) {
										finish();
									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TrackListDetail.this);
			try {
				ws.doNetworkConnection(setAudioJsonUrl(), "GET");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				audioFile = new File(getExternalFilesDir(getString(R.string.app_name) + File.separator + "Audio"),
								audioFileName);
				if (audioFile.exists()) {
					Util.mediaPlay.reset();
					Util.mediaPlay.setDataSource(audioFile.getAbsolutePath());
					Util.mediaPlay.prepare();
					playAudio();
					btnPlayTrack.setBackgroundResource(R.drawable.pause_btn);
				} else {
					Toast.makeText(
							TrackListDetail.this,
							getResources().getString(
									R.string.string_file_notexist),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The dialog is dismissed only while the activity is not finishing, since a cancel has
			// already finished it.
			if (!isFinishing()) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
		}
	}

	/**
	 * Downloads trackUrl into audioFile with a horizontal progress dialog, then plays it.
	 * Cancelling restores the download flag, resets the player, deletes what was written and
	 * closes the screen.
	 */
	class DownloadAudioFileTask extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(TrackListDetail.this);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			pDialog.show();

			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					audioDownloadFlag = true;
					Util.mediaPlay.reset();
					if (audioFile != null && audioFile.exists())
						audioFile.delete();
					finish();
				}
			});
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {

				// Creates the "<app_name>/Audio" folder when it is missing, because the output
				// stream needs it.
				File dir = new File(getExternalFilesDir(
						getString(R.string.app_name) + File.separator + "Audio")
						.getAbsolutePath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				audioFile = new File(dir, audioFileName);
				// Creates the file before the stream opens; a failed transfer deletes it below.
				audioFile.createNewFile();

				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// The reported length turns bytes read into a percentage, e.g. 512,000 of
				// 1,024,000 bytes publishes "50".
				int lenghtOfFile = conection.getContentLength();

				// Data is read in 1024-byte chunks through an 8192-byte buffer and written
				// straight to the file.
				InputStream input = new BufferedInputStream(url.openStream(),
						8192);

				OutputStream output = new FileOutputStream(audioFile);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();

				output.close();
				input.close();
			} catch (Exception e) {
				Log.e("Error: ", String.valueOf(e.getMessage()));
				// No empty or partial file is kept to be played in place of the track.
				audioFile.delete();
			}

			return null;
		}

		/**
		 * Progress arrives as the percentage string from publishProgress and is parsed back to an
		 * int for the dialog.
		 */
		protected void onProgressUpdate(String... progress) {
			pDialog.setProgress(Integer.parseInt(progress[0]));

		}

		@Override
		protected void onPostExecute(String file_url) {
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			// Marks the copy as present only when the download left a file, so later taps play
			// locally; after a failure the next tap downloads again. On success any other track
			// is stopped before playing this one.
			audioDownloadFlag = !audioFile.exists();
			if (audioDownloadFlag) {
				Toast.makeText(TrackListDetail.this,
						getResources().getString(R.string.string_file_notexist),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (Util.mediaPlay.isPlaying()) {
				Util.mediaPlay.stop();
				Util.mediaPlay.reset();
				audioSeekBar.setProgress(0);
			}
			checkPlayAudio();
		}
	}

	/**
	 * Fetches the details in the background and hands them to setListView on the UI thread;
	 * cancelling the wait dialog closes the screen.
	 */
	private class TrackDetailTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts as an empty list, so a null response or an IOException still reaches setListView,
		 * which then shows the data_error alert.
		 */
		ArrayList<TrackListDetailModel> trackDetail = new ArrayList<TrackListDetailModel>();

		public TrackDetailTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(TrackListDetail.this,
							"",
							getApplicationContext().getResources().getString(
									R.string.wait), true, true,
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(
										DialogInterface dialogInterface) {
									finish();
								}
							});
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TrackListDetail.this);
			WsMediaDetails wsGet = new WsMediaDetails();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					// WsMediaDetails parses the response for this track id; its result replaces
					// the empty list.
					trackDetail = wsGet.getTrackDetail(response,
							TrackListDetail.this, trackItemId);
				}
			} catch (IOException e1) {

				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The wait dialog is closed before setListView, which may open an alert or start the
			// progress updater.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			setListView(trackDetail);

		}
	}
}
