/*
 * Shows video albums in a pull-to-refresh list inside the shared tab layout. Both the first load
 * in onCreate and every pull gesture go through callVideoAlbumListTask. When online and the
 * data_status preference is not "Inactive", it fetches albums from the web service via
 * VideoListTask; when offline, it reads them from the local database. Every branch ends by calling
 * onRefreshComplete, either directly or through setListView, so the pull indicator is released
 * whatever the outcome.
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

/**
 * @ClassName: VideoList
 * @Description: used to display the list of video albums
 * 
 */
public class VideoList extends Activity {

	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreference;
	private Util util;
	private PullToRefreshListView videosListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.video);

		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Media")));

		// initializeComponent assigns videosListView, so it must run before the first load and
		// before the refresh listener is attached.
		initializeComponent();
		callVideoAlbumListTask();
		videosListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull repeats the full load, so each refresh starts a new VideoListTask when
				// online.
				callVideoAlbumListTask();

			}
		});

	}

	/**
	 * @Class: VideoList
	 * @Method: initializeComponent
	 * @Description: Means add ActionListener, Adapter,A Pojo class instance etc. to the views for further process
	 */
	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		videosListView = (PullToRefreshListView) findViewById(R.id.videolist);

	}

	/**
	 * @Method: callVideoAlbumListTask
	 * @Description: Loads video albums from the server when online, otherwise from the local database
	 */
	private void callVideoAlbumListTask() {
		if (Util.checkConnection(this)) {
			// An absent data_status reads as an empty string and counts as active; only "Inactive"
			// skips the request.
			if (!sharedPreference.getString("data_status", "").equals("Inactive")) {
				new VideoListTask().execute();
			} else {
				// The refresh indicator is released here because no task will run to reach
				// setListView.
				videosListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<AlbumModel> list = dbHelper.getVideoAlbumDataList();
			// Offline, a null or empty cache shows the not-downloaded alert instead of the generic
			// data_error alert used by setListView.
			if (list != null && list.size() > 0) {
				setListView(list);
			} else {
				videosListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}

	}

	/**
	 * @Method: setListView
	 * @Description: setting ListView
	 */
	private void setListView(ArrayList<AlbumModel> albumList) {
		// The adapter is set on the inner ListView, not on the pull-to-refresh wrapper.
		ListView refereshListView = videosListView.getRefreshableView();
		if (albumList != null && albumList.size() > 0) {
			refereshListView.setAdapter(new AlbumAdapter(this, albumList, VideoTracklist.class));
		} else {
			util.alertDialogBox(this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}

		// Runs for both the filled and the empty case, ending any refresh in progress.
		videosListView.onRefreshComplete();

	}

	/**
	 * @Method: onClickBack
	 * @Description: closes the screen when the back button is clicked
	 */
	public void onClickBack(View view) {
		finish();
	}

	/**
	 * @Method: setJsonUrl
	 * @Description: builds the JSON request for the video album list.
	 * @return type: String
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			// Same request shape as the training list plus AlbumType, looked up through
			// Util.getItemCode for "Video"; a failed put is logged and the partial object is sent.
			jsData.put("AlbumType", Util.getItemCode(this, "Video"));
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetAlbumList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Getting a Video Album List from Server.
	 * 
	 */
	private class VideoListTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a null response or an IOException leaves setListView with an empty
		 * list, which shows the data_error alert.
		 */
		ArrayList<AlbumModel> videoAlbumList = new ArrayList<AlbumModel>();

		public VideoListTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Indeterminate, non-cancelable wait dialog; a failure to show it is only logged.
				progressDialog = ProgressDialog.show(VideoList.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			String response = null;
			WebServiceUtil ws = new WebServiceUtil(VideoList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();

			try {
				response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {
					// Parsing happens on the background thread; the result reaches the UI only in
					// onPostExecute.
					videoAlbumList = wsGet.getVideoAlbumList(response, VideoList.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// Runs on the UI thread after the request, building the adapter and ending the
			// refresh.
			setListView(videoAlbumList);
		}

	}
}
