/*
 * Shows a web page whose address is fetched from the server. When online and the stored
 * "data_status" is not "Inactive", WSBibleData sends a GetDirectlink request and WSBible parses
 * the reply; otherwise an alert explains the inactive or offline state. On success the link loads
 * in the WebView with JavaScript and zoom enabled, and the shared progressDialog follows page
 * progress until 100. On failure the dialog is closed and the server's message is shown, and
 * MyWebViewClient keeps followed links inside the same WebView.
 */
package com.dorrolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WSBible;
import com.dorrolia.common.WebServiceUtil;

import java.io.IOException;

import org.json.JSONObject;

public class Bible extends Activity {

	private TextView txtHeader;
	private SharedPreferences app_pref;
	private Util util;
	private ProgressDialog progressDialog;
	private WebView webView;
	private WSBibleData wsBibleData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this,
				Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.linkdetail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"More")));

		initComponent();
		if (Util.checkConnection(this)) {
			// A missing status defaults to "", which counts as active, so only an explicit
			// "Inactive" blocks the request.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				wsBibleData = new WSBibleData();
				wsBibleData.execute();
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	private void initComponent() {

		util = new Util();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		txtHeader = (TextView) findViewById(R.id.link_detail_Txt_Header);
		webView = (WebView) findViewById(R.id.linkdetail_webView_Detail);
		// The header text comes from the shared Util.hashTitle map under the key "Bible".
		txtHeader.setText(Util.hashTitle.get("Bible"));
	}

	public void onClickBack(View v) {
		finish();

	}

	private class WSBibleData extends AsyncTask<Void, Void, Void> {
		private WSBible wsBible = new WSBible();

		public WSBibleData() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Unlike the album screen, this dialog is cancelable (last argument true), so the
				// user can dismiss it while the page is still loading.
				progressDialog = ProgressDialog.show(Bible.this, "", Bible.this
						.getApplicationContext().getResources()
						.getString(R.string.wait), true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(Bible.this);
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					// WSBible keeps the parsed status, link and message, and onPostExecute reads
					// them back on the UI thread.
					wsBible.WSBibleJson(response);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// The client and settings are applied before loadUrl so that the first page already
			// runs with JavaScript and zoom enabled.
			webView.setWebViewClient(new MyWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			// Only a status of "success", in any letter case, leads to loading the page; any other
			// status shows the server's message instead.
			if (wsBible.getStatus().equalsIgnoreCase("success")) {
				// A null or empty link loads nothing and leaves the WebView blank.
				if (wsBible.getLink() != null && !wsBible.getLink().equals("")) {
					webView.loadUrl(wsBible.getLink());
				}
				// The WebView reports progress from 0 to 100, which is copied into the dialog; the
				// dialog closes when the page reports 100.
				webView.setWebChromeClient(new WebChromeClient() {

					@Override
					public void onProgressChanged(WebView view, int progress) {
						progressDialog.setProgress(progress);
						if (progress == 100) {
							progressDialog.dismiss();
						}

					}
				});
			} else {
				// The dialog is closed before the alert so the two are never stacked.
				progressDialog.dismiss();
				util.alertDialogBox(Bible.this, wsBible.getMessage(),
						R.string.Alert_string);
			}

		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing links to another app.
			view.loadUrl(url);
			return true;
		}
	}

	private String setJsonUrl() {
		// Produces {"method":"GetDirectlink","data":{"ClientCode":…}}, with only the client code
		// as payload.
		JSONObject jsData = new JSONObject(), jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetDirectlink");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

}
