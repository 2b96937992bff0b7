/*
 * Base for YouTube player screens: subclasses supply the player provider, and a failed player
 * start shows a long toast with the reason.
 */
package com.dorrolia;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * A YouTube screen that tells the user when the player cannot start.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// The reason's toString fills the format argument of R.string.error_player.
		Toast.makeText(this, getString(R.string.error_player, errorReason.toString()),
				Toast.LENGTH_LONG).show();
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
