/*
 * Lists the tracks of one album, whose id comes from the intent, in a pull-to-refresh list. Each
 * load, on create and on every pull, goes online when there is a connection and the stored
 * "data_status" is not "Inactive". In that case AlbumTrackListTask requests GetAlbumDetail and
 * parses the reply with Ws_GetAlbums; offline, the tracks cached in DBHelper are used. Both paths
 * end in setListView, which binds a TrackListAdapter that opens TrackListDetail. Each branch that
 * shows no list calls onRefreshComplete itself, so the pull indicator never stays spinning.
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

import com.dorrolia.Adapters.TrackListAdapter;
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

public class AlbumTrackList extends Activity {

	private PullToRefreshListView albumTrackListView;
	private String albumId;
	private FlockcareMobileApplication application;
	private Util util;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.album_track_list);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Media")));
		initializeComponent();

		callMusicAlbumTrackListTask();

		// A pull runs the same load as onCreate, including the offline fallback.
		albumTrackListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callMusicAlbumTrackListTask();
			}
		});

	}

	/**
	 * Ui component initialization
	 */

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		albumTrackListView = (PullToRefreshListView) findViewById(R.id.album_track_list_List_Tracks);
	}

	private void callMusicAlbumTrackListTask() {
		if (getIntent() != null) {
			// albumId is re-read on each load and kept as a field because both the background task
			// and setJsonUrl read it.
			albumId = getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_albumid));
		}
		if (Util.checkConnection(this)) {
			// The default of "" means an account without a stored status is treated as active.
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new AlbumTrackListTask().execute();
			} else {
				albumTrackListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			// Offline, the list comes from the local cache; an empty or null result tells the user
			// the data was never downloaded.
			ArrayList<AlbumModel> arrayList = dbHelper.getMusicAlbumDetailTrackListData(albumId);
			if(arrayList != null && arrayList.size() > 0 ){
				setListView(arrayList);	
			}else{
				albumTrackListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.string_data_not_downloaded), R.string.Alert_string);
			}
			
		}

	}

	private void setListView(ArrayList<AlbumModel> arrayList) {
		// The adapter goes on the inner ListView wrapped by the pull-to-refresh view, not on the
		// wrapper itself.
		ListView refereshListView = albumTrackListView.getRefreshableView();

		// An empty list after a network load means the reply held no tracks or could not be
		// fetched, so a data-error alert is shown instead.
		if (arrayList != null && arrayList.size() > 0) {
			refereshListView.setAdapter(new TrackListAdapter(
					AlbumTrackList.this, arrayList, TrackListDetail.class));
		} else {
			util.alertDialogBox(AlbumTrackList.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
		// Called on every path through setListView, so both successful and empty loads end the
		// refresh indicator.
		albumTrackListView.onRefreshComplete();

	}

	/**
	 * Click Event Implementation
	 */

	public void onClickBack(View v) {
		finish();
	}

	private class AlbumTrackListTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty rather than null, so a failed request or a null response still reaches
		 * setListView safely and triggers the data-error alert.
		 */
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The final false makes the indeterminate wait dialog non-cancelable until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(AlbumTrackList.this, "",
					AlbumTrackList.this.getApplicationContext().getResources()
							.getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(AlbumTrackList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();
			try {
				// The JSON from setJsonUrl is sent with "GET"; an IOException is only printed,
				// which leaves albumList empty.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					albumList = wsGet.getMusicAlbumTrackList(response,
							AlbumTrackList.this, albumId);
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
			// Runs on the UI thread, so the list can be bound here after the background fetch.
			setListView(albumList);
		}
	}

	private String setJsonUrl() {
		// Builds a request such as
		// {"method":"GetAlbumDetail","data":{"ClientCode":…,"DeviceId":"3","AlbumType":…,"AlbumID":…}},
		// with AlbumType set to the item code Util gives for "Audio".
		JSONObject jsData = new JSONObject(), jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumType", Util.getItemCode(AlbumTrackList.this, "Audio"));
			jsData.put("AlbumID", albumId);

			jsMain.put("method", "GetAlbumDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

}
