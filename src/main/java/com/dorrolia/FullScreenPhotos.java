/*
 * Shows the full-size photos of one album in a Gallery, with a caption and an info button for the
 * selected photo. The album id comes from the launching intent; with a connection and an account
 * not marked "Inactive", an AsyncTask fetches the list through a JSON request, otherwise the local
 * database supplies it, and both paths feed setListView. The gallery's selection listener keeps
 * itemId and the caption in step with the current photo, and the info button passes that itemId to
 * PhotoDetail.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.dorrolia.Adapters.FullImageAdapter;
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

public class FullScreenPhotos extends Activity{

	private Gallery gallery;
	private TextView txtCaption;
	/**
	 * Id of the photo currently selected in the gallery; it stays null until the first selection
	 * event, and the info button sends it as it stands.
	 */
	private String itemId;
	/**
	 * Set at the start of callFullScreenImagesListTask; the offline query, the request body and
	 * the response parser all read it.
	 */
	private String albumId;
	private FlockcareMobileApplication application;
	private SharedPreferences sharedPreference;
	private Button btnInfo;
	private DBHelper dbHelper;
	private Util util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(FullScreenPhotos.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.fullscreenimage);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(FullScreenPhotos.this, "Media") ));
		
		initializeComponent();
		
		callFullScreenImagesListTask();
		
		// The listener reads itemId at click time, so it sends the id of whichever photo is
		// selected when the button is tapped, not when the listener was set.
		btnInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(FullScreenPhotos.this, PhotoDetail.class);
				i.putExtra(Util.getStringFromKey(FullScreenPhotos.this, R.string.intent_key_photoid), itemId);
				startActivity(i);				
			}
		});
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(FullScreenPhotos.this);
		application = (FlockcareMobileApplication)getApplicationContext();
		dbHelper = application.getDbHelper();
		
		util = new Util();
		gallery = (Gallery)findViewById(R.id.gallery);
		btnInfo = (Button) findViewById(R.id.fullscreen_btn_info);
		txtCaption = (TextView) findViewById(R.id.fullscreenImage_txtCaption);
		// Index 4 of the shared color list sets the caption color, so the list must hold at least
		// five entries by now.
		txtCaption.setTextColor(Util.colorList.get(4));
	}
	
	private void callFullScreenImagesListTask() {
		if (getIntent() != null) {
			// Read before the connection check because both the fetch and the offline query need
			// the album id.
			albumId = getIntent().getExtras().
					getString(Util.getStringFromKey(FullScreenPhotos.this, R.string.intent_key_albumid));
		}
		if (Util.checkConnection(FullScreenPhotos.this)) {
			// A missing "data_status" defaults to "", which counts as active; only the exact
			// string "Inactive" blocks the fetch with an alert.
			if (!sharedPreference.getString("data_status", "").equals("Inactive")){
				new FullScreenPhotoTask().execute();
			} else {
				util.alertDialogBox(FullScreenPhotos.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline, a null or empty cached list gets the not-downloaded message instead of
			// data_error.
			ArrayList<FullScreenImageModel> arrayList = 
					dbHelper.getPhotoAlbumFullScreenImagesDataList(albumId);
			if (arrayList != null && arrayList.size() > 0) {
				setListView(arrayList);
			} else {
				util.alertDialogBox(FullScreenPhotos.this,
						getResources().getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private void setListView(final ArrayList<FullScreenImageModel> arrayList) {
		// Registered before the adapter, so any selection the Gallery reports once its items are
		// set also updates itemId and the caption.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The list is captured by the listener, so each later selection looks up the same
				// list that built the adapter.
				if (arrayList != null && arrayList.size() > 0) {
					// The gallery position matches the list index, since the adapter
					// is built from this same list.
					itemId = arrayList.get(position).getItemID();
					txtCaption.setText(arrayList.get(position).getTitle());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// An empty list after a fetch (null response, IOException or no images) ends in the
		// data_error alert.
		if (arrayList != null && arrayList.size() > 0) {
			FullImageAdapter fullImageAdapter = new FullImageAdapter(FullScreenPhotos.this,
					arrayList);
			gallery.setAdapter(fullImageAdapter);
		} else {
			util.alertDialogBox(FullScreenPhotos.this,
					getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
	}

	private class FullScreenPhotoTask extends
	AsyncTask<Void, Void, Void> 
	{
		/**
		 * Belongs to each task run; shown in onPreExecute and dismissed in onPostExecute, both on
		 * the main thread.
		 */
		ProgressDialog progressDialog;
		ArrayList<FullScreenImageModel> fullScreenImagesList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(FullScreenPhotos.this, "",
					getApplicationContext().getResources().getString(R.string.wait),
					true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(FullScreenPhotos.this);
			WsGetFullScreenImage wsGet = new  WsGetFullScreenImage();
			// Reset to an empty list on each run, so a null response or an IOException reaches
			// setListView as empty and is reported as data_error.
			fullScreenImagesList = new ArrayList<FullScreenImageModel>();
			try {
				// The JSON body is sent with a GET; an IOException is only printed.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					fullScreenImagesList = wsGet.getFullScreenImageList(response, FullScreenPhotos.this, albumId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing() ) {
				progressDialog.dismiss();
			}
			// Runs after the dialog is dismissed, so any error alert appears with no dialog over
			// it.
			setListView(fullScreenImagesList);
		}
	}

	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumID", albumId);

			// For album id "7" this gives
			// {"method":"GetFullimageList","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3","AlbumID":"7"}}.
			jsMain.put("method", "GetFullimageList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Takes a View so it can act as a click handler; finishing returns to the activity below.
	 */
	public void onClickBack(View v) {
		FullScreenPhotos.this.finish();
	}
}
