/*
 * Stand-in for the YouTube Android Player API YouTubePlayer: a player, so it plays nothing. It
 * keeps the id of the cued video for tests to read through getCuedVideo().
 */
package com.google.android.youtube.player;

public final class YouTubePlayer {

	private String cuedVideo;

	YouTubePlayer() {
	}

	/** Cues the video without playing it; only its id is kept. */
	public void cueVideo(String videoId) {
		cuedVideo = videoId;
	}

	/** Read-back: the id of the last cued video, or null if none was cued. */
	public String getCuedVideo() {
		return cuedVideo;
	}

	/** Something that can make a player, such as a YouTubePlayerView. */
	public interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	/** Told whether a Provider could make a player. */
	public interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}
}
