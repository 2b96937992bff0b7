/*
 * Stand-in for the YouTube Android Player API YouTubeInitializationResult: only the reason the
 * stand-in YouTubePlayerView fails with, a missing developer key.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/** The developer key was null or empty. */
	DEVELOPER_KEY_INVALID
}
