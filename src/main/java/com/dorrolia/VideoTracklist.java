/*
 * Lists the videos of one album, identified by an id taken from the intent extras. Online with an
 * active account, VideoAlbumDetailTask sends a GetAlbumDetail request in the background. Offline,
 * the list saved for the album is read from the database. Either path ends in setListView, which
 * installs an adapter whose rows open VideoListDetail, or shows a data error alert, and then ends
 * the pull-to-refresh. A pull-to-refresh repeats the same load.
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

import com.dorrolia.Adapters.VideoTrackListAdapter;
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
 *  
 * This list class displays the list of videos of an album in a list view.
 *
 */
public class VideoTracklist extends Activity {

	private PullToRefreshListView videoAlbumDetailList;
	private String albumId;
	/**
	 * Set in the task's onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private DBHelper dbHelper;
	private Util util;
	private FlockcareMobileApplication application;
	private SharedPreferences sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(
				VideoTracklist.this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.videotracklist);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				VideoTracklist.this, "Media")));
		initializeComponent();
		/** Calling a method which get the songs & Videos track details by another server requests. */
		callVideoTrackListTask();
		videoAlbumDetailList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						callVideoTrackListTask();
					}
				});
	}

	/** Initialize the references  **/
	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(VideoTracklist.this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		videoAlbumDetailList = (PullToRefreshListView) findViewById(R.id.video_track_listlist);
	}

	/** Updating the video track details  
	 *  If no data available then showing the not data available alert.**/
	private void callVideoTrackListTask() {
		// The album id is read from the intent extras again on each load, including
		// pull-to-refresh.
		if (getIntent() != null) {
			albumId = getIntent().getExtras().getString(
					Util.getStringFromKey(VideoTracklist.this,
							R.string.intent_key_albumid));
		}
		// Online with an active account, the tracks are fetched in the background. An Inactive
		// account ends the refresh and shows an alert.
		if (Util.checkConnection(VideoTracklist.this)) {
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new VideoAlbumDetailTask().execute();
			}else{
				videoAlbumDetailList.onRefreshComplete();
				util.alertDialogBox(
						VideoTracklist.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline, the album's stored tracks are shown. If there are none, the refresh is
			// ended and a "not downloaded" alert is shown.
			ArrayList<AlbumModel> storedVideoTracks = dbHelper
					.getVideoAlbumDetailDataList(albumId);
			if (storedVideoTracks != null
					&& storedVideoTracks.size() > 0) {
				setListView(storedVideoTracks);
			} else {
				videoAlbumDetailList.onRefreshComplete();
				util.alertDialogBox(
						VideoTracklist.this,
						getResources().getString(
								R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/** Updating the UI and it's content in  list view. **/
	private void setListView(ArrayList<AlbumModel> videoTrackList) {
		ListView trackList = videoAlbumDetailList.getRefreshableView();
		// A null or empty list leaves the current adapter in place and only shows the data error
		// alert.
		if (videoTrackList != null && videoTrackList.size() > 0) {
			trackList.setAdapter(new VideoTrackListAdapter(VideoTracklist.this,
					videoTrackList, VideoListDetail.class));
		} else {
			util.alertDialogBox(VideoTracklist.this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		}
		// Ends the pull-to-refresh in both branches.
		videoAlbumDetailList.onRefreshComplete();
	}

	public void onClickBack(View view) {
		finish();
	}

	/** Request for the video tracks of the album. */
	private String setJsonUrl() {
		// Builds the GetAlbumDetail body: the client code, the "Video" item code as AlbumType,
		// albumId, and DeviceId "3". A JSON error is only printed.
		JSONObject data = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			data.put("ClientCode", Util.clientCode);
			data.put("AlbumType", Util.getItemCode(VideoTracklist.this,
					"Video"));
			data.put("AlbumID", albumId);
			data.put("DeviceId", "3");

			main.put("method", "GetAlbumDetail");
			main.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return main.toString();
	}

	private class VideoAlbumDetailTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts as an empty list, so a null response or an IOException leads setListView to show
		 * the data error alert.
		 */
		ArrayList<AlbumModel> videoTracks = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog cannot be cancelled and stays up until onPostExecute.
			progressDialog = ProgressDialog.show(VideoTracklist.this, "",
					VideoTracklist.this.getApplicationContext().getResources()
							.getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(VideoTracklist.this);

			Ws_GetAlbums wsGet = new Ws_GetAlbums();
			String response;
			try {
				// The JSON body is sent with GET, and a non-null reply is parsed into album models
				// for albumId.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {
					videoTracks = wsGet.getVideoAlbumDetailList(
							response, VideoTracklist.this, albumId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before the list or the alert is shown.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setListView(videoTracks);
		}

	}
}
