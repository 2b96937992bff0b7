/*
 * Stand-in for the YouTube Android Player API YouTubeBaseActivity: a player, but the stand-in
 * player needs no lifecycle handling, so this is a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
