/*
 * Plays a video stream from the link in the intent extras, showing a progress bar until the
 * VideoView is prepared or reports an error. With no link nothing plays; without a connection an
 * alert is shown instead.
 */
package com.dorrolia;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.dorrolia.common.Util;

public class PlayLiveVideo extends Activity {

	private ProgressBar progressBar;
	private VideoView videoView;
	private String videoUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlivevideo);

		initComponent();

		if (getIntent().getExtras() != null) {
			videoUrl = getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_linkurl));
		}
		if (videoUrl != null && !videoUrl.equals("")) {
			if (Util.checkConnection(this)) {
				progressBar.setVisibility(View.VISIBLE);
				String url = getIntent().getExtras().getString(
						Util.getStringFromKey(this, R.string.intent_key_linkurl));
				// start is called before preparation ends; VideoView begins playing once the
				// stream is prepared.
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			} else
				Util.alertDialogBoxForRegister(this, R.string.networkerror,
						R.string.Alert_string);
		}
		// Both listeners only hide the progress bar; returning false on error leaves the error to
		// VideoView's default handling.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.setVisibility(View.GONE);
				return false;
			}
		});
	}

	private void initComponent() {
		progressBar = (ProgressBar) findViewById(R.id.playlivevideo_progressbar);
		videoView = (VideoView) findViewById(R.id.playliveVideo_video);
		videoView.setSoundEffectsEnabled(true);
		videoView.setMediaController(new MediaController(this));
		videoView.requestFocus();
	}

	@Override
	public void onBackPressed() {
		// Playback is stopped before the activity finishes.
		if (videoView.isPlaying())
			videoView.stopPlayback();
		if (videoView.isShown())
			finish();
		finish();
		super.onBackPressed();
	}
}
