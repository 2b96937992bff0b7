/*
 * Stand-in for the YouTube Android Player API YouTubePlayerView: a player, so it shows nothing.
 * initialize() answers at once: a failure for a null or empty developer key, otherwise success
 * with this view's one YouTubePlayer, which tests can read through getPlayer().
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	private YouTubePlayer player;

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Calls the listener at once, on the calling thread, with wasRestored false on success. */
	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		if (developerKey == null || developerKey.isEmpty()) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
			return;
		}
		if (player == null) {
			player = new YouTubePlayer();
		}
		listener.onInitializationSuccess(this, player, false);
	}

	/** Read-back: the player given to the listener, or null before a successful initialize. */
	public YouTubePlayer getPlayer() {
		return player;
	}
}
