/*
 * Shows a pull-to-refresh list of locations inside the shared main tab host. On create and on each
 * pull, callLocationsTask chooses between a background web-service fetch in LocationsTask and the
 * list stored through DBHelper. Both routes end in setListView, which either binds a
 * MapLocationListAdapter that opens MapsActivity or shows an alert. Each branch ends the refresh
 * indicator, either directly or through setListView. The fields are filled in initializeComponent,
 * which must run before the first callLocationsTask because that method reads them.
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
import android.widget.TextView;

import com.dorrolia.Adapters.MapLocationListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsGetLocation;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.GetLocationModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MapLocationsList extends Activity {

	private PullToRefreshListView locationListView;
	private TextView txtTitle;
	private SharedPreferences sharedPreference;
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private Util util;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab host wraps this screen's layout, and the render position is looked up under
		// "Locations", the same key MapsActivity uses.
		TabView mainTab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		mainTab.setCurrentView(R.layout.maplocationlist);
		setContentView(mainTab.render(Home_WSCall.chekRenderPosition(this,
				"Locations")));
		// Must come before callLocationsTask, which uses sharedPreference, dbHelper, util and
		// locationListView set here.
		initializeComponent();
		// The first load runs at once; later loads come only from the refresh listener below.
		callLocationsTask();
		locationListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						callLocationsTask();
					}
				});
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(MapLocationsList.this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		txtTitle = (TextView) findViewById(R.id.maplocationlist_list_Txt_Header);
		locationListView = (PullToRefreshListView) findViewById(R.id.maplocationlist_list_List_maplocationlist);

		// The header text is taken from Util.hashTitle under the same "Locations" key used for the
		// tab position.
		txtTitle.setText(Util.hashTitle.get("Locations"));

	}

	/**
	 * The connection check comes first. An "Inactive" data_status blocks the fetch, ends the
	 * refresh and shows an alert. Without a connection, the cached database list is used instead
	 * of the network.
	 */
	private void callLocationsTask() {
		if (Util.checkConnection(MapLocationsList.this)) {
			// A missing key reads as "", which counts as active; only the exact string "Inactive"
			// blocks the fetch.
			String client_status = sharedPreference.getString("data_status", "");
			if (!client_status.equals("Inactive")) {
				LocationsTask task = new LocationsTask();
				task.execute();
			} else {
				locationListView.onRefreshComplete();
				util.alertDialogBox(
						MapLocationsList.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			ArrayList<GetLocationModel> locationArraylist = dbHelper
					.getLocationsDataList();
			// A null or empty cache shows the not-downloaded alert instead of an empty list.
			if (locationArraylist != null && locationArraylist.size() > 0) {
				setListView(locationArraylist);
			} else {
				locationListView.onRefreshComplete();
				util.alertDialogBox(
						MapLocationsList.this,
						getResources().getString(
								R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private void setListView(ArrayList<GetLocationModel> locationArraylist) {
		ListView lv = locationListView.getRefreshableView();
		// The check is repeated here because the network path hands over the task's list, which
		// stays empty when the request returns null or throws; that case shows the data error
		// alert.
		if (locationArraylist != null && locationArraylist.size() > 0) {
			// MapsActivity.class is passed so the adapter knows which screen a tapped row opens.
			lv.setAdapter(new MapLocationListAdapter(MapLocationsList.this,
					locationArraylist, MapsActivity.class));
		} else {
			util.alertDialogBox(MapLocationsList.this,
					getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
		// Runs after both branches so the pull indicator stops whether or not rows were bound.
		locationListView.onRefreshComplete();
	}

	/*************************** On Back click method ****************************/
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * Builds a request body of the form {"method":"GetLocations","data":{"ClientCode":...}}; if a
	 * put throws, whatever was built so far is returned.
	 */
	private String setJsonUrl() {
		JSONObject main = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("ClientCode", Util.clientCode);
			main.put("method", "GetLocations");
			main.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return main.toString();
	}

	/******************************** LocationsTask ******************************/

	private class LocationsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty so onPostExecute always has a non-null list, even when doInBackground
		 * fails.
		 */
		ArrayList<GetLocationModel> locationArrayList = new ArrayList<GetLocationModel>();

		public LocationsTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is indeterminate and not cancelable, so it stays up until
				// onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(MapLocationsList.this,
						"",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... param) {
			WebServiceUtil ws = new WebServiceUtil(MapLocationsList.this);
			WsGetLocation wsgetLoc = new WsGetLocation();
			try {
				// A null result leaves locationArrayList empty, which later leads to the data
				// error alert.
				String result = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (result != null) {
					// Parsing of the response string is delegated to WsGetLocation, still on the
					// background thread.
					locationArrayList = wsgetLoc.WsGetLocations(result,
							MapLocationsList.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the list is set, so any alert from setListView is not
			// covered by it. It is null when it could not be shown, and its window is gone when the
			// activity was destroyed while the task ran.
			try {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			setListView(locationArrayList);
		}
	}

}
