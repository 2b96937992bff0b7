/*
 * Shows one news item's description and link, both taken from the starting intent's extras, under
 * a fixed "Description" heading inside the shared tab bar.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class NewsDetail extends Activity{
	
	private TextView txtInfo,txtLink,txtHeader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView mTabView = tabProvider.getTabHost("main");
		mTabView.setCurrentView(R.layout.newsdetail);
		setContentView(mTabView.render(Home_WSCall.chekRenderPosition(this, "Fellowship")));
		txtInfo     =  (TextView)findViewById(R.id.newsInfo_text);
		txtLink    = (TextView)findViewById(R.id.newsinfo_txt_link);
		txtHeader  = (TextView)findViewById(R.id.newsdetail_txt_title);
		txtHeader.setText("Description");
		// The description colour is the fifth entry of Util.colorList, so that list needs at least
		// five items.
		txtInfo.setTextColor(Util.colorList.get(4));
		// A ScrollingMovementMethod lets a long description scroll inside the TextView itself.
		txtInfo.setMovementMethod(new ScrollingMovementMethod());
	}
	
	public void onClickBack(View view){
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(getIntent()!=null){
			// Keys come from string resources; a missing extra yields null from getString, which
			// setText shows as empty text.
			txtInfo.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_newsdesc)));
			txtLink.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_news_url)));
		}
	}

}
