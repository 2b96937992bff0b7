/*
 * Plays a live audio stream through a VideoView with media controls, shown inside the tab host.
 * The stream link comes from the intent extras. When the RSS flag is set, the link is played
 * directly. Otherwise it names a PLS playlist: DownloadReadPlsFile downloads it to the app's
 * external files directory and parses it on a background thread to find the stream address and
 * title. playAudio shows a wait dialog and hands the address to the VideoView; the prepared
 * listener closes the dialog and starts playback, the error listener only closes it. onBackPressed
 * stops playback before finishing.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class PlayLiveAudio extends Activity implements View.OnClickListener {
	private MediaController mediaController;
	private VideoView videoView;
	private TextView txtTitle;
	private ImageButton btnBack;
	private DownloadReadPlsFile downloadReadPlsFile;
	/**
	 * plsFileName is the last path segment of plsFileUrl and names both the saved file and the
	 * file readPlsFile opens; audioUrl is set either from the extras link or from the playlist's
	 * File line.
	 */
	private String plsFileUrl, plsFileName, audioUrl, audioTitle;
	/**
	 * Wait dialog of playAudio, closed by the prepared or error listener or by onBackPressed.
	 */
	private ProgressDialog progressDialog;
	private Util util;
	private boolean isRssLiveLink = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabprovider = new MyTabHostProvider(
				PlayLiveAudio.this, Util.featureLists);
		TabView mainTabHost = tabprovider.getTabHost("main");
		mainTabHost.setCurrentView(R.layout.playliveaudio);
		setContentView(mainTabHost.render(Home_WSCall.chekRenderPosition(this,
				"More")));
		// get the id's of widgets
		initComponent();

		txtTitle.setText(Util.hashTitle.get("Live Audio"));

		/* getting the pls file url from extras */
		if (getIntent().getExtras() != null) {
			// getBoolean returns false when the key is missing, so a link without the flag is
			// treated as a playlist.
			isRssLiveLink = getIntent()
					.getExtras()
					.getBoolean(
							Util.getStringFromKey(this,
									R.string.intent_key_isrsslink));
			plsFileUrl = getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_linkurl));

		}

		// Nothing starts, and no alert shows, when the link is missing or empty. Example:
		// ".../live/station.pls" gives plsFileName "station.pls"; a link without "/" gives the
		// whole string, since lastIndexOf returns -1 and the substring starts at 0.
		if (plsFileUrl != null && !plsFileUrl.equals("")) {
			/* getting the pls file name from the saved pls file url */
			plsFileName = plsFileUrl.substring(
					plsFileUrl.lastIndexOf("/") + 1, plsFileUrl.length());
			/* check the network */
			if (Util.checkConnection(this)) {
				/* check isRssLiveLink for if> rss file link or else> pls file link */
				if (isRssLiveLink) {
					audioUrl = plsFileUrl;
					playAudio();
				} else {
					/* async task to download and read pls file */
					downloadReadPlsFile = new DownloadReadPlsFile();
					downloadReadPlsFile.execute();
				}
			} else
				Util.alertDialogBoxForRegister(this, R.string.networkerror,
						R.string.Alert_string);
		}
	}

	/**
	 * Id's of widgets.
	 */
	private void initComponent() {
		// The VideoView is used only as an audio player here; the controller is anchored to it so
		// the playback controls appear over it.
		videoView = (VideoView) findViewById(R.id.playliveaudio_videoview);
		txtTitle = (TextView) findViewById(R.id.playliveaudio_txt_title);
		btnBack = (ImageButton) findViewById(R.id.playliveaudio_btn_back);
		btnBack.setOnClickListener(this);
		videoView.setSoundEffectsEnabled(true);
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		/* setOnPreparedListener */
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.e("setOnPreparedListener", "setOnPreparedListener Called");
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				videoView.requestFocus();
				Log.e("start", "start Called");
				videoView.start();
			}
		});
		/* setOnErrorListener */
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e("setOnErrorListener", "setOnErrorListener Called");
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				// Returning false leaves the error to VideoView's own handling after the dialog is
				// closed.
				return false;
			}
		});
		util = new Util();
	}

	/**
	 * Starts playing the audio from audioUrl.
	 */
	private void playAudio() {
		// Not cancelable; setVideoURI only begins preparing the stream, and the prepared listener
		// starts playback later.
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.wait), true, false);
		Log.e("setVideoURI", "setVideoURI Called");
		videoView.setVideoURI(Uri.parse(audioUrl));
	}

	/**
	 * AsyncTask Calss to download the pls file from the url and read pls file
	 * to extract audioUrl and title.
	 */
	private class DownloadReadPlsFile extends
			AsyncTask<Boolean, Void, Boolean> {
		boolean isFileDownloadedAndRead;
		/**
		 * Separate from the activity's progressDialog field; it covers only the download and parse
		 * and is closed in onPostExecute.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(PlayLiveAudio.this, "",
						getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// The read runs only when the download succeeded, because readPlsFile opens the file
			// just written; either failure returns false.
			isFileDownloadedAndRead = downloadPlsFile(plsFileUrl);
			if (isFileDownloadedAndRead)
				isFileDownloadedAndRead = readPlsFile();
			return isFileDownloadedAndRead;
		}

		@Override
		protected void onPostExecute(Boolean isFileDownloadedAndRead) {
			super.onPostExecute(isFileDownloadedAndRead);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (isFileDownloadedAndRead) {
				// A playlist with no File line leaves audioUrl unset; then nothing plays and no
				// alert is shown. The connection is checked again after the download, before
				// playback starts.
				if (audioUrl != null && !audioUrl.equals("")) {
					if (Util.checkConnection(PlayLiveAudio.this))
						playAudio();
					else
						Util.alertDialogBoxForRegister(PlayLiveAudio.this,
								R.string.networkerror, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(PlayLiveAudio.this,
						"Problem to download and read pls file.",
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Downloads the pls file from the url.
	 * 
	 * @param downloadUrl
	 *            , the download url
	 * @return true, if successful
	 */
	public boolean downloadPlsFile(String downloadUrl) {
		try {
			// Saves under "<app_name>/Live Audio" in the app's external files directory, the same
			// path readPlsFile opens; the directory is created when missing.
			File rootFile = new File(getExternalFilesDir(getString(R.string.app_name)
					+ File.separator + "Live Audio").toString());
			if (!rootFile.exists())
				rootFile.mkdirs();
			URL url = new URL(downloadUrl);
			File file = new File(rootFile, plsFileName);
			file.createNewFile();
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// Reads the whole response one byte at a time into a buffer that starts at 5000 bytes
			// and grows as needed, then writes it in one go, replacing any earlier file of the
			// same name.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads the downloaded pls file and takes the audio url and title from
	 * it.
	 * 
	 * @return true, if successful
	 */
	public boolean readPlsFile() {
		try {
			File myFile = new File(getExternalFilesDir(getString(R.string.app_name)
					+ File.separator + "Live Audio"
					+ File.separator + plsFileName).toString());
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";
			// Each line containing "File" sets audioUrl to the text after its first "="; with
			// several such lines the last one wins. Example: "File1=stream-link" gives
			// "stream-link". A matching line with no "=" makes split return one element, the index
			// throws, and the method returns false.
			while ((aDataRow = myReader.readLine()) != null) {
				if (aDataRow.contains("File")) {
					audioUrl = aDataRow.split("=", 2)[1];
					Log.e("AudioUrl : ", audioUrl);
				}
				/* check the audiotitle is null, space or "" ? */
				if (aDataRow.contains("Title")) {
					if (aDataRow.split("=", 2)[1] != null
							&& !aDataRow.split("=", 2)[1].equals("")) {
						audioTitle = aDataRow.split("=", 2)[1];
					} else
						audioTitle = getString(R.string.app_name);
					Log.e("AudioTitle : ", audioTitle);
				}
			}
			myReader.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playliveaudio_btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Log.e("OnBack Pressed", "OnBackPressed Called");
		// Closes the playback wait dialog if preparation is still running, and stops the stream
		// before the activity finishes.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (videoView.isPlaying())
			videoView.stopPlayback();
		if (videoView.isShown())
			finish();
		finish();
	}

}
