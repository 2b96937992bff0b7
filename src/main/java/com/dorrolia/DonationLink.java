/*
 * Loads a donation URL, received as an intent extra, into a WebView with JavaScript and zoom
 * enabled, inside the shared tab layout on the Donation tab. Loading happens in onResume, so the
 * page is requested again each time the screen returns to the foreground; otherwise the network
 * alert is shown instead.
 */
package com.dorrolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

@SuppressLint("SetJavaScriptEnabled")
public class DonationLink extends Activity {
	private WebView wv;
	private Util util; 

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(DonationLink.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.donationlinkpage);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(DonationLink.this, "Donation")));
		util = new Util();
		wv = (WebView)findViewById(R.id.donationLink_webview);
		wv.setWebViewClient(new MyWebViewClient());
	    wv.getSettings().setJavaScriptEnabled(true);
	    wv.getSettings().setBuiltInZoomControls(true);
	    wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (Util.checkConnection(this) && getIntent() != null)
		{
			wv.loadUrl(getIntent().getExtras().getString(Util.getStringFromKey(this,R.string.intent_key_linkurl)));
		} 
		else 
			util.alertDialogBox(this, getResources().getString(R.string.networkerror), R.string.Alert_string);
		
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same WebView and returning true keeps navigation inside the
			// screen rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	public void onClickBack(View v) {
		finish();
	}

}
