/*
 * Lists music albums in a pull-to-refresh list inside the shared tab bar. Each load, at creation
 * and on every pull, goes through callMusicAlbumListTask. When online and the saved data_status is
 * not "Inactive", MusicAlbumListTask sends the GetAlbumList request built by setJsonUrl on a
 * background thread, parses the reply with Ws_GetAlbums and hands the albums to setListView. When
 * offline, albums cached in the application's DBHelper are shown instead. Every path ends with
 * onRefreshComplete so the pull spinner stops, and progressDialog is shared between the task's
 * start and end callbacks.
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

public class MusicAlbums extends Activity {
	private PullToRefreshListView musicAlbumListView;
	private Util util;
	private SharedPreferences sharedPreference;
	private FlockcareMobileApplication application;
	private DBHelper dBHelper;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(this,
				Util.featureLists);
		TabView mTabView = tabProvider.getTabHost("main");
		mTabView.setCurrentView(R.layout.musicalbums);
		setContentView(mTabView.render(Home_WSCall.chekRenderPosition(this,
				"Media")));
		// initializeComponent must run before the first load, because callMusicAlbumListTask reads
		// sharedPreference, util, dBHelper and musicAlbumListView.
		initializeComponent();
		callMusicAlbumListTask();

		musicAlbumListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					public void onRefresh() {
						callMusicAlbumListTask();

					}
				});
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(MusicAlbums.this);

		application = (FlockcareMobileApplication) getApplicationContext();
		dBHelper = application.getDbHelper();
		util = new Util();
		musicAlbumListView = (PullToRefreshListView) findViewById(R.id.musicalbumlist);
	}

	private void callMusicAlbumListTask() {
		if (Util.checkConnection(MusicAlbums.this)) {
			String dataStatus = sharedPreference.getString("data_status", "");
			// Only the exact value "Inactive" blocks the fetch; any other saved status, or none at
			// all, lets it run.
			if (!dataStatus.equals("Inactive")) {
				MusicAlbumListTask musicAlbumListTask = new MusicAlbumListTask();
				musicAlbumListTask.execute();
			} else {
				// The refresh indicator is stopped here because no task will run on to reach
				// setListView.
				musicAlbumListView.onRefreshComplete();
				util.alertDialogBox(MusicAlbums.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<AlbumModel> albumListModel = dBHelper
					.getMusicAlbumDataList();
			// A null or empty cache shows the not-downloaded alert instead of an empty list.
			if (albumListModel != null && albumListModel.size() > 0) {
				setListView(albumListModel);
			} else {
				musicAlbumListView.onRefreshComplete();
				util.alertDialogBox(MusicAlbums.this, getResources()
						.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private void setListView(ArrayList<AlbumModel> albumListModel) {

		ListView mainlistView = musicAlbumListView.getRefreshableView();
		if (albumListModel != null && albumListModel.size() > 0) {
			AlbumAdapter adapter = new AlbumAdapter(
					MusicAlbums.this, albumListModel,
					AlbumTrackList.class);
			mainlistView.setAdapter(adapter);

		} else {
			util.alertDialogBox(MusicAlbums.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
		// Runs on both branches so a pull is always closed, whether the adapter was set or the
		// error alert was shown.
		musicAlbumListView.onRefreshComplete();
	}

	private class MusicAlbumListTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty so that a failed request or a null response still reaches setListView as an
		 * empty list, which shows the data_error alert.
		 */
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(MusicAlbums.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil webServiceUtil = new WebServiceUtil(
					MusicAlbums.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();

			try {
				// setJsonUrl runs here on the background thread, and its JSON is sent with the
				// method "GET".
				String jsonResponse = webServiceUtil.doNetworkConnection(
						setJsonUrl(), "GET");
				if (jsonResponse != null) {
					albumList = wsGet.getAlbumList(jsonResponse,
							MusicAlbums.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog opened in onPreExecute is dismissed before the list is filled on the UI
			// thread.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setListView(albumList);

		}

	}

	public void onClickBack(View view) {
		finish();
	}

	private String setJsonUrl() {

		// Builds {"method":"GetAlbumList","data":{ClientCode, DeviceId, AlbumType}}, with
		// AlbumType from Util.getItemCode for "Audio"; if a put throws, the keys after it are left
		// out but the partial JSON is still returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumType",
					Util.getItemCode(MusicAlbums.this, "Audio"));

			jsMain.put("method", "GetAlbumList");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

}
