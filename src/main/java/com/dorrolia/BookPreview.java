/*
 * Opens the URL passed under the retailer-link intent key in a WebView inside the shared tab
 * layout, with JavaScript and built-in zoom enabled.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class BookPreview extends Activity {
	private String url;
	private WebView bookWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView=new MyTabHostProvider(this,Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.bookpreview);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition
				(this,"Books")));
		bookWv = (WebView) findViewById(R.id.bookpreview_WEBVIEW);
		bookWv.getSettings().setJavaScriptEnabled(true);
		bookWv.getSettings().setBuiltInZoomControls(true);
	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read and loaded in onResume, so the page reloads each time the screen resumes.
		if (getIntent() != null) {
			url = getIntent().getExtras().getString(
					Util.getStringFromKey(this,R.string.intent_key_book_retailerlink));
		}
		bookWv.setWebViewClient(new MyWebView());
		bookWv.loadUrl(url);
	}

	class MyWebView extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading in the same view keeps followed links inside this
			// WebView instead of passing them to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
