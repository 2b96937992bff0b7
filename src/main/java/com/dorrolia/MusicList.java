/*
 * Shows a list of audio tracks whose names and URLs arrive as two string arrays in the starting
 * intent, inside the shared tab bar. The back button closes the screen, and the stop button halts
 * the static Util.mediaPlay player, but only while it is playing.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorrolia.Adapters.MusicListAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class MusicList extends Activity implements View.OnClickListener{

	private ListView musicList;
	private Button btnBack,btnStop;
	private String[] audioname;
    private String[] audiourl;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView mTabView = tabProvider.getTabHost("main");
		mTabView.setCurrentView(R.layout.musiclist);
		setContentView(mTabView.render(Home_WSCall.chekRenderPosition(this, "Home")));
		
		btnStop       = (Button)findViewById(R.id.musicList_btn_stop);
		btnBack       = (Button)findViewById(R.id.music_list_btn_back);
		musicList     = (ListView)findViewById(R.id.musiclist);
		
		btnBack.setOnClickListener(this);
		btnStop.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The list is filled only when both extras, looked up by keys read from string resources,
		// are present; if either is missing, the adapter is left as it was.
		if(getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_musicname))!= null 
				&& getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_music_url))!=null){
			
			audioname = getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_musicname));
			audiourl = getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_music_url));
			// Reading the extras in onResume rather than onCreate rebuilds the adapter each time
			// the screen returns to the front.
			musicList.setAdapter(new MusicListAdapter(this, audioname, audiourl));
		}
	}
	
	public void onClick(View view) {
		if(view == btnBack){
			finish();
		} else if (view == btnStop && Util.mediaPlay.isPlaying()) {
			// Stop stops the track playing on the shared player.
			Util.mediaPlay.stop();
		}
	}

}
