/*
 * Shows a pull-to-refresh list of photo albums. When online it fetches them from a web service;
 * when offline it reads them from the local database. onCreate wraps the photos layout in the
 * shared tab host, looks up the views and helpers, then runs callPhotoAlbumListTask once and again
 * on each pull. Online, PhotoListTask builds the request with setJsonUrl on a background thread,
 * parses the reply into AlbumModel items and hands them to setListView on the UI thread; offline,
 * the stored list goes straight to setListView. Every path ends with onRefreshComplete, so the
 * pull indicator is always released.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.dorrolia.Adapters.AlbumAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.Ws_GetAlbums;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.AlbumModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoList extends Activity {

	private PullToRefreshListView photoAlbumListView;
	/**
	 * Default preferences; only the "data_status" entry is read here, to block fetching for
	 * inactive users.
	 */
	private SharedPreferences sharedPreference;
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private Util util;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is not set directly: it is placed inside the "main" tab host and rendered at
		// the tab position looked up for "Media", so findViewById in initializeComponent only
		// works after setContentView has run.
		MyTabHostProvider tabprovider = new MyTabHostProvider(PhotoList.this,
				Util.featureLists);
		TabView mainTabHost = tabprovider.getTabHost("main");
		mainTabHost.setCurrentView(R.layout.photos);
		setContentView(mainTabHost.render(Home_WSCall.chekRenderPosition(this,
				"Media")));

		initializeComponent();
		callPhotoAlbumListTask();
		// The listener is attached after the first load; each pull repeats the same online/offline
		// choice.
		photoAlbumListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callPhotoAlbumListTask();
			}
		});
	}

	// initialize all the views
	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		photoAlbumListView = (PullToRefreshListView) findViewById(R.id.photoslist);

	}

	/**
	 * 
	 * method to call the photoAlbumList task, or to show the stored albums
	 * when there is no connection.
	 * 
	 */
	private void callPhotoAlbumListTask() {

		if (Util.checkConnection(this)) {
			// A missing data_status reads as an empty string, which is not "Inactive", so the
			// fetch goes ahead; only the exact value "Inactive" blocks it.
			String status = sharedPreference.getString("data_status", "");
			if (!status.equals("Inactive")) {
				new PhotoListTask().execute();
			} else {
				// This branch never reaches setListView, so the refresh indicator has to be
				// released here.
				photoAlbumListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			// Offline fallback: a null or empty stored list gives the not-downloaded alert instead
			// of an empty list.
			ArrayList<AlbumModel> photoDBList = dbHelper.getPhotoAlbumDataList();
			if (photoDBList != null && photoDBList.size() > 0) {
				setListView(photoDBList);
			} else {
				photoAlbumListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Shows the albums in the list, or an error alert when there are none.
	 * 
	 * @param photoAlbumList
	 *            the photoAlbumList
	 */
	private void setListView(ArrayList<AlbumModel> photoAlbumList) {
		// The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
		ListView actualListView = photoAlbumListView.getRefreshableView();
		// An empty list from the task (failed request, null reply or no albums) lands in the else
		// branch and shows the data_error alert, leaving the previous adapter in place.
		if (photoAlbumList != null && photoAlbumList.size() > 0) {
			AlbumAdapter adapter = new AlbumAdapter(this, photoAlbumList,
					PhotoAlbum.class);
			actualListView.setAdapter(adapter);
		} else
			util.alertDialogBox(this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		// Runs for both outcomes, closing the refresh started either by a pull or by onCreate.
		photoAlbumListView.onRefreshComplete();
	}

	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 
	 * @return String json <br>
	 * <br>
	 *         <b> Example of Json Call :</b> { "method": "GetAlbumList",
	 *         "data": { "ClientCode": ...,
	 *         "DeviceId": "3" ,
	 *         "AlbumType" :
	 *         ... } }
	 */
	private String setJsonUrl() {
		// Builds {"method":"GetAlbumList","data":{ClientCode, DeviceId "3", AlbumType}}, where
		// AlbumType comes from Util.getItemCode for "Photo". It is called from the task's
		// background thread. If a put throws, the exception is only printed and jsMain is returned
		// as far as it was filled, which is "{}" when a data field fails.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {

			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put(
					"AlbumType",
					Util.getItemCode(PhotoList.this, "Photo"));

			jsMain.put("method", "GetAlbumList");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * The Class PhotoListTask.
	 */
	private class PhotoListTask extends AsyncTask<Void, Void, Void> {

		/** The progress dialog. */
		ProgressDialog progressDialog;

		/** The photo album list. */
		ArrayList<AlbumModel> photoAlbumList = new ArrayList<AlbumModel>();

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot close it; it stays until onPostExecute.
			progressDialog = ProgressDialog.show(PhotoList.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);

		}

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(PhotoList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();
			String response;
			try {
				// A null reply or an IOException leaves photoAlbumList as the empty list made with
				// the task, which setListView turns into the data_error alert.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null)
					photoAlbumList = wsGet.getPhotoAlbumList(response,
							PhotoList.this);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the list can be updated directly after the dialog closes.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			setListView(photoAlbumList);
		}
	}
}
