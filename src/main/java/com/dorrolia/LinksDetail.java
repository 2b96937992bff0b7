/*
 * Shows one link's web page in a WebView inside the "Links" tab frame. onCreate sets up the views
 * and a first CallWS. Every onResume rereads the header and URL from the intent, and if there is a
 * connection and data_status is not "Inactive", it runs CallWS. CallWS does no background work.
 * Its onPreExecute shows a dialog and configures the WebView, and its onPostExecute loads the URL
 * or alerts when the URL is empty. MyWebViewClient keeps followed links inside the same WebView.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class LinksDetail extends Activity {

	private TextView txtHeader;
	private WebView webView;
	private String url = "";
	private SharedPreferences app_pref;
	private Util util;
	/**
	 * An AsyncTask instance can execute only once, so onResume creates a new one after the
	 * previous has finished.
	 */
	private CallWS call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.linkdetail);
		setContentView(tabView.render(Home_WSCall
				.chekRenderPosition(LinksDetail.this, "Links")));

		util = new Util();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

		txtHeader = (TextView) findViewById(R.id.link_detail_Txt_Header);
		webView = (WebView) findViewById(R.id.linkdetail_webView_Detail);
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only getIntent() is null-checked; getExtras() must be non-null for these reads.
		if (getIntent() != null) {

			txtHeader.setText(getIntent().getExtras().getString(
					Util.getStringFromKey(LinksDetail.this,
							R.string.intent_key_link_name)));
			url = getIntent().getExtras().getString(
					Util.getStringFromKey(LinksDetail.this,
							R.string.intent_key_linkurl));

		}	

		if (Util.checkConnection(LinksDetail.this)) {
			// A missing data_status reads as "", which does not block loading.
			if (!app_pref.getString("data_status", "")
					.equals("Inactive")) {
				// PENDING means this instance has not run yet. A RUNNING task matches neither
				// branch, so resuming during a load starts nothing new.
				if (call.getStatus() == AsyncTask.Status.PENDING)
					call.execute();
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else
				util.alertDialogBox(LinksDetail.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
		} else {
			util.alertDialogBox(LinksDetail.this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}

	}

	/**
	 * Public with a single View parameter, the form an android:onClick layout attribute requires.
	 */
	public void onClickBack(View v) {
		finish();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LinksDetail.this, "",
					LinksDetail.this.getApplicationContext().getResources()
							.getString(R.string.wait), true, false);
			// The client and settings are applied on every run, enabling JavaScript and built-in
			// zoom before any load.
			webView.setWebViewClient(new MyWebViewClient());
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// No background work; the task only frames the load between showing and dismissing the
			// dialog on the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Uses the url field read in onResume; an empty string shows the data error alert
			// instead of loading.
			if (!url.equals("")) {
				webView.loadUrl(getIntent().getExtras().getString(
						Util.getStringFromKey(LinksDetail.this,
								R.string.intent_key_linkurl)));
			} else
				util.alertDialogBox(LinksDetail.this,
						Util.getStringFromKey(LinksDetail.this,
								R.string.data_error), R.string.Alert_string);

			// loadUrl returns before the page finishes, so the dialog closes as soon as loading
			// has started.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each followed link in this same WebView and returns true, so the system does
			// not pass it to another app.
			view.loadUrl(url);
			return true;
		}

	}

}
