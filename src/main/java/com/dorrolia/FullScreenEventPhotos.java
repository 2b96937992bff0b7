/*
 * Shows the full-size photos of one event in a horizontal Gallery. The event id comes from the
 * launching intent; with a connection and an account not marked "Inactive", an AsyncTask fetches
 * the list using a JSON request from setJsonUrl, otherwise the list is read from the local
 * database. Both paths end in setGalleryView, which installs the adapter or shows an error alert.
 * The info button and caption stay hidden for the whole screen.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.dorrolia.Adapters.EventFullImageAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsGetFullScreenImage;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.FullScreenImageModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FullScreenEventPhotos extends Activity {

	private Gallery gallery;
	private TextView txtCaption;
	private FlockcareMobileApplication application;
	private SharedPreferences sharedPreference;
	private String eventId;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
	 */
	private ProgressDialog progressDialog;
	private Button btnInfo;
	private DBHelper dbHelper;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(FullScreenEventPhotos.this,
				Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.fullscreenimage);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				FullScreenEventPhotos.this, "Events")));
		initializeComponent();
		callEventFullScreenPhotosTask();
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(FullScreenEventPhotos.this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		gallery = (Gallery) findViewById(R.id.gallery);
		txtCaption = (TextView) findViewById(R.id.fullscreenImage_txtCaption);
		btnInfo = (Button) findViewById(R.id.fullscreen_btn_info);
		btnInfo.setVisibility(View.GONE);
		txtCaption.setVisibility(View.GONE);
		// Read once during setup; the request body, the response parser and the offline query all
		// use it, so it must be set before callEventFullScreenPhotosTask runs.
		eventId = getIntent().getExtras().getString(
				Util.getStringFromKey(FullScreenEventPhotos.this,
						R.string.intent_key_eventid));
	}

	private void callEventFullScreenPhotosTask() {
		if (Util.checkConnection(FullScreenEventPhotos.this)) {
			// A missing "data_status" preference defaults to "", which counts as active; only the
			// exact string "Inactive" blocks the fetch with an alert.
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new EventFullImagesTask().execute();
			} else {
				util.alertDialogBox(FullScreenEventPhotos.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline, cached rows for this event replace the web response; a null or empty result
			// means nothing was stored earlier and gets the not-downloaded message, not
			// data_error.
			ArrayList<FullScreenImageModel> arrayList = dbHelper
					.getEventDetailFullImagesList(eventId);
			if (arrayList != null && arrayList.size() > 0) {
				setGalleryView(arrayList);
			} else {
				util.alertDialogBox(
						FullScreenEventPhotos.this,
						getResources().getString(
								R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private void setGalleryView(ArrayList<FullScreenImageModel> arrayList) {
		// Reached from both the offline path and onPostExecute; after a fetch, an empty list (null
		// response, IOException or no images) ends in the data_error alert.
		if (arrayList != null && arrayList.size() > 0) {
			EventFullImageAdapter fullImageAdapter = new EventFullImageAdapter(
					FullScreenEventPhotos.this, arrayList);
			gallery.setAdapter(fullImageAdapter);
		} else {
			util.alertDialogBox(FullScreenEventPhotos.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
	}

	private class EventFullImagesTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty rather than null, so a failed request still hands setGalleryView a list,
		 * which it reports as data_error.
		 */
		ArrayList<FullScreenImageModel> fullImagesList = new ArrayList<FullScreenImageModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Failures while showing the dialog are printed and ignored, so the fetch still goes
			// ahead.
			try {
				progressDialog = ProgressDialog.show(
						FullScreenEventPhotos.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(FullScreenEventPhotos.this);
			WsGetFullScreenImage wsGet = new WsGetFullScreenImage();
			try {
				// The JSON body is sent with a GET; a null response leaves the list empty, and an
				// IOException is only printed, with the same result.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					fullImagesList = wsGet.getEventFullScreenImageList(
							response, FullScreenEventPhotos.this, eventId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Runs after the dialog is dismissed, so any error alert from setGalleryView appears
			// on a screen with no dialog over it.
			setGalleryView(fullImagesList);
		}

	}

	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("EventID", eventId);

			// For event id "42" this gives
			// {"method":"GetFullEventImages","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3","EventID":"42"}}.
			jsMain.put("method", "GetFullEventImages");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	public void onClickBack(View v) {
		FullScreenEventPhotos.this.finish();
	}

}
