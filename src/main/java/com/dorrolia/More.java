/*
 * Shows the More screen: a list built from Util.featuretitle inside the shared bottom tab bar,
 * plus a home button that replaces this screen with Home. The tab bar comes from
 * MyTabHostProvider, which builds its tabs from Util.featureLists.
 */
package com.dorrolia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dorrolia.Adapters.MoreListAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

import java.util.ArrayList;

public class More extends Activity implements View.OnClickListener {
	
	private ListView moreList;
	private ImageButton more_btn_home;
	
	private SharedPreferences app_pref;
	private ArrayList<String> featurelist;
	private Util util;
	private String features;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        TabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
        TabView mTabView = tabProvider.getTabHost("main");
        mTabView.setCurrentView(R.layout.more);
		// render receives whatever Home_WSCall.chekRenderPosition returns for the key "More".
		setContentView(mTabView.render(Home_WSCall.chekRenderPosition(this,
						"More")));
		
		more_btn_home     = (ImageButton)findViewById(R.id.more_btn_home);
		moreList          = (ListView)findViewById(R.id.more_list);
		app_pref          = PreferenceManager.getDefaultSharedPreferences(this);
		featurelist       =  new ArrayList<String>();
		more_btn_home.setOnClickListener(this);
		
		util = new Util();
		// The saved "featurelistMore" string, defaulting to an empty string when absent, is turned
		// into a list by Util.addtoList.
		features = app_pref.getString("featurelistMore", "");
		featurelist = util.addtoList(features);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt on every resume, so changes made to Util.featuretitle while
		// another screen was open appear on return.
		moreList.setAdapter(new MoreListAdapter(this, Util.featuretitle));
	}

	public void onClick(View view) {
		if(view==more_btn_home)
		{
			// finish() comes first so this screen leaves the back stack; Home is then started from
			// this still-usable context.
			finish();
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
		}
	}

}
