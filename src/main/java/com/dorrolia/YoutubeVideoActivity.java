/*
 * Plays a YouTube video inside the shared tab host under the "Media" position. onCreate takes the
 * video id from the "YoutubeLink" extra and initializes the player view only when a
 * "ProjectApiKey" preference is set. onInitializationSuccess then pauses any music playing through
 * Util.mediaPlay and cues the id, and the inherited recovery activity finds the player through
 * getYouTubePlayerProvider.
 */
package com.dorrolia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class YoutubeVideoActivity extends YouTubeFailureRecoveryActivity implements View.OnClickListener {
	
	private ImageButton btnBack;
	private String youTubeVideoId = "";
	private SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(YoutubeVideoActivity.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.youtubevideo);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(YoutubeVideoActivity.this, "Media")));
		
		preferences = PreferenceManager.getDefaultSharedPreferences(YoutubeVideoActivity.this);
		
		btnBack = (ImageButton)findViewById(R.id.youtubevideo_btn_back);
		btnBack.setOnClickListener(this);
		
		if(getIntent().getExtras() != null){
			String youTubeLink = getIntent().getExtras().getString("YoutubeLink");			
			// The id is the text after the last "=": "watch?v=abc123" gives "abc123"; with no "=",
			// lastIndexOf returns -1 and the whole link is used.
			youTubeVideoId = youTubeLink.substring(youTubeLink.lastIndexOf("=") + 1, youTubeLink.length());
			Log.e("VideoId : ", youTubeVideoId);
			Log.e("VideoLink : ", youTubeLink);
		}
		   
		// With the key absent the default "" is returned, so the player is never initialized and
		// no video is cued.
		if(preferences.getString("ProjectApiKey", "") != null && !preferences.getString("ProjectApiKey", "").equals("")){
			YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
			youTubeView.initialize(preferences.getString("ProjectApiKey", ""), this);
		}
	}
	
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// When wasRestored is true the player has kept its own state, so the video is not cued
		// again.
		if (!wasRestored) {
			// Music is paused and musicId cleared only when there is a video id and music is
			// playing.
			if(!youTubeVideoId.equalsIgnoreCase("") && Util.mediaPlay != null && Util.mediaPlay.isPlaying()){
				Util.mediaPlay.pause();
				Util.musicId = "";
			}
			player.cueVideo(youTubeVideoId);
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Returns the same view that onCreate initializes with the API key.
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.youtubevideo_btn_back:
			
			finish();
			break;

		default:
			break;
		}
	}
}
