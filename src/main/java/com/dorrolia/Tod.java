/*
 * Shows a fixed web page in a WebView inside the tab layout, under a header taken from the "Web
 * Link" title. callWebView checks the connection and the data_status preference, then runs CallWS.
 * CallWS does no background work: it shows a wait dialog, and its onPostExecute dismisses it,
 * configures the WebView and loads url. Pages the user opens from there stay in the same WebView
 * through MyWebViewClient.
 */
package com.dorrolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class Tod extends Activity {
	
	private TextView txtHeader;
	private WebView webView;
	private String url = "http://church.example/";
	private Util util;
	private CallWS call;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabhost = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabhost.setCurrentView(R.layout.tod);
		setContentView(tabhost.render(Home_WSCall.chekRenderPosition(this, "WebLink")));
		initializeComponent();
		// The header text is looked up in the shared title map under "Web Link".
		txtHeader.setText(Util.hashTitle.get("Web Link"));
		callWebView();
	}
	
	private void initializeComponent(){
		txtHeader = (TextView) findViewById(R.id.tod_txt_title);
		webView = (WebView) findViewById(R.id.tod_webview);
		util =  new Util();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	/**
	 * With no connection or an "Inactive" status, only an alert is shown and no page is loaded.
	 */
	private void callWebView(){
		if(Util.checkConnection(this)){
			if(!app_pref.getString("data_status", "").equals("Inactive")){
				call = new CallWS();
				call.execute();
			}else 
				util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
		}else 
			util.alertDialogBox(this,getResources().getString(R.string.networkerror), R.string.Alert_string);
	}
	
	public void onClickBack(View v){
		finish();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private class CallWS extends AsyncTask<Void, Void, Void>{

		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// This dialog is cancelable. Cancelling only dismisses it, and the task still reaches
			// onPostExecute.
			progressDialog = ProgressDialog.show(Tod.this, ""
				       , getResources().getString(R.string.wait), true,false,new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							if(dialog!=null){
								dialog.dismiss();
							}
						}
					});
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Checks that the dialog is still showing, because the user may already have cancelled
			// it.
			if(progressDialog!= null && progressDialog.isShowing())
				progressDialog.dismiss();
			// WebView settings are applied here, on the main thread, as the WebView requires.
			webView.setWebViewClient(new MyWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
	     	webView.getSettings().setBuiltInZoomControls(true);
			// url is a fixed field, so the data error alert appears only if that field is set to
			// "".
			if(!url.equals("")){
				webView.loadUrl(url);
			}else 
				util.alertDialogBox(Tod.this,Util.getStringFromKey(Tod.this, R.string.data_error), R.string.Alert_string);
		}
		
	}
	
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested address in this same view and returns true, so links open
            // inside the app and are not handed to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
