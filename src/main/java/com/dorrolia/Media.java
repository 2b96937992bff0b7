/*
 * Shows a media menu with music, photo and video entries and a back button inside the main tab
 * host. Each entry is hidden when its preference flag is absent or empty. A single click handler
 * serves all four views: it first makes sure Util.typeList has been checked, then finishes or
 * opens MusicAlbums, PhotoList or VideoList.
 */
package com.dorrolia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class Media extends Activity implements View.OnClickListener {

	private ImageButton imgbtnBack;
	private ImageView imgMusic, imgPhoto, imgVideo;
	private Util util;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView mainTab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		mainTab.setCurrentView(R.layout.media);
		setContentView(mainTab.render(Home_WSCall.chekRenderPosition(this,
				"Media")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		imgbtnBack = (ImageButton) findViewById(R.id.MediaimgbtnBack);
		imgMusic = (ImageView) findViewById(R.id.mediaimgViewMusic);
		imgVideo = (ImageView) findViewById(R.id.mediaimgViewVideo);
		imgPhoto = (ImageView) findViewById(R.id.mediaimgViewPhoto);
		imgPhoto.setOnClickListener(this);
		imgVideo.setOnClickListener(this);
		imgMusic.setOnClickListener(this);
		imgbtnBack.setOnClickListener(this);

		// Any non-empty value, even "false", keeps the entry visible; only an absent key or ""
		// hides it.
		if (app_pref.getString("isMusic", "").equals(""))
			imgMusic.setVisibility(View.GONE);
		
		if (app_pref.getString("isPhotos", "").equals(""))
			imgPhoto.setVisibility(View.GONE);
		
		if (app_pref.getString("isVideo", "").equals(""))
			imgVideo.setVisibility(View.GONE);
		
		util = new Util();
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, including back, but calls checkTypelist only while the shared list
		// is empty.
		if (Util.typeList.size() == 0) {
			util.checkTypelist(this);
		}
		// Views are matched by reference against the four fields that registered this listener.
		if (v == imgbtnBack) {
			finish();
		} else if (v == imgMusic) {
			startActivity(new Intent(Media.this, MusicAlbums.class));
		} else if (v == imgPhoto) {
			startActivity(new Intent(Media.this, PhotoList.class));
		} else if (v == imgVideo) {
			startActivity(new Intent(Media.this, VideoList.class));
		}
	}
}
