/*
 * Shows a pull-to-refresh list of zones inside the shared tab frame and opens the leader list for
 * a tapped zone. onCreate loads once, and every pull repeats the same choice in callZoneListTask.
 * With a connection and a data_status other than "Inactive", it runs GetZoneListTask, which sends
 * a GetZoneList request off the main thread and passes the parsed list to setZoneListData. Without
 * a connection, it reads the zones stored through DBHelper instead. Each of these branches ends
 * the refresh state, either directly or through setZoneListData.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrolia.Adapters.HouseOfFellowshipListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsHouseOfFellowshipList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.HouseOfFellowshipListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class HouseOfFellowshipList extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Wraps a ListView reached through getRefreshableView(); the item click listener and the
	 * adapters are set on that inner view, not on this wrapper.
	 */
	private PullToRefreshListView zoneListView;
	private ImageButton btnBack;
	private TextView txtHeader;
	/**
	 * Each GetZoneListTask assigns this in onPreExecute and dismisses it in onPostExecute, so a
	 * later task replaces the reference.
	 */
	private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences;
	private Util util;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	private WsHouseOfFellowshipList wsHouseOfFellowshipList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab frame is built and the zone layout placed in it before setContentView;
		// initializeComponent can only find the list, back button and header after that call.
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.houseoffellowship_zone_list);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				HouseOfFellowshipList.this, "More")));
		initializeComponent();
		// The first load runs before the refresh listener is attached, so no pull gesture is
		// involved in it.
		callZoneListTask();
		zoneListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callZoneListTask();
			}
		});
	}

	private void initializeComponent() {
		// The cast requires the application object to be a FlockcareMobileApplication, or it
		// throws ClassCastException.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(HouseOfFellowshipList.this);
		util = new Util();
		zoneListView = (PullToRefreshListView) findViewById(R.id.houseoffellowship_zone_list_listview);
		btnBack = (ImageButton) findViewById(R.id.houseoffellowship_zone_list_btn_back);
		txtHeader = (TextView) findViewById(R.id.houseoffellowship_zone_list_txt_header);

		btnBack.setOnClickListener(HouseOfFellowshipList.this);
		// Taps on rows are delivered to onItemClick of this activity.
		zoneListView.getRefreshableView().setOnItemClickListener(this);

		txtHeader.setText("Zones");
	}

	private void callZoneListTask() {
		// Connectivity alone picks the source; stored zones are read from DBHelper only when there
		// is no connection.
		if (Util.checkConnection(HouseOfFellowshipList.this)) {
			// A missing data_status key yields "", which is not "Inactive", so the request is
			// still sent.
			if (!sharedPreferences.getString("data_status", "").equals(
					"Inactive"))
				new GetZoneListTask().execute();
			else {
				// No task will run on this path to end the refresh, so it is ended here before the
				// alert.
				zoneListView.onRefreshComplete();
				util.alertDialogBox(HouseOfFellowshipList.this, getResources()
						.getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<HouseOfFellowshipListModel> houseOfFellowshipZonesList = dbHelper
					.getHouseOfFellowshipZonesDataList();
			// A null or empty cached list is treated as data never downloaded.
			if (houseOfFellowshipZonesList != null && houseOfFellowshipZonesList .size() > 0) {
				setZoneListData(houseOfFellowshipZonesList);
			} else {
				zoneListView.onRefreshComplete();
				util.alertDialogBox(HouseOfFellowshipList.this, getResources()
						.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
	 * thread, so the dialog and list are only touched in those two.
	 */
	private class GetZoneListTask extends AsyncTask<Void, Void, Void> {
		ArrayList<HouseOfFellowshipListModel> houseOfFellowshipZonesList;

		public GetZoneListTask() {
			// Starts empty so that if the request throws IOException or returns null,
			// onPostExecute passes an empty list and setZoneListData shows the data error alert.
			houseOfFellowshipZonesList = new ArrayList<HouseOfFellowshipListModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The true and false arguments make the dialog indeterminate and non-cancelable, so it
			// stays until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(HouseOfFellowshipList.this,
					"", HouseOfFellowshipList.this.getApplicationContext()
							.getResources().getString(R.string.wait), true,
					false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			wsHouseOfFellowshipList = new WsHouseOfFellowshipList();
			WebServiceUtil ws = new WebServiceUtil(HouseOfFellowshipList.this);
			String response = "";
			try {
				// Sends the JSON built by convertToJsonObject with method "GET"; a null response
				// leaves the empty list in place.
				response = ws.doNetworkConnection(convertToJsonObject(), "GET");
				if (response != null) {
					houseOfFellowshipZonesList = wsHouseOfFellowshipList
							.getZoneListData(response, HouseOfFellowshipList.this);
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
			setZoneListData(houseOfFellowshipZonesList);
		}

	}

	/**
	 * The refresh is ended first. Empty or null data only alerts and leaves any previous adapter in
	 * place.
	 */
	private void setZoneListData(ArrayList<HouseOfFellowshipListModel> houseOfFellowshipZonesList) {
		zoneListView.onRefreshComplete();
		if (houseOfFellowshipZonesList != null && houseOfFellowshipZonesList.size() > 0) {
			// A new adapter is built on every successful load, so a refresh replaces all earlier
			// rows.
			zoneListView.getRefreshableView().setAdapter(
					new HouseOfFellowshipListAdapter(HouseOfFellowshipList.this,
							houseOfFellowshipZonesList));
		} else {
			util.alertDialogBox(HouseOfFellowshipList.this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other view is ignored.
		if (v == btnBack) {
			finish();
		}
	}

	/**
	 * Produces {"method":"GetZoneList","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3"}}; if
	 * a put throws, the exception is printed and the partly filled object is still returned.
	 */
	private String convertToJsonObject() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetZoneList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HouseOfFellowshipListModel houseOfFellowshipListModel  = 
			(HouseOfFellowshipListModel) parent.getItemAtPosition(position);
		Intent zoneIntent = new Intent(HouseOfFellowshipList.this, 
				HouseOfFellowshipUserList.class);
		// Only the zone id is passed on; HouseOfFellowshipUserList reads it back under the same
		// resource key.
		zoneIntent.putExtra(Util.getStringFromKey(HouseOfFellowshipList.this, R.string.intent_key_zoneid), 
				houseOfFellowshipListModel.getZoneId());
		startActivity(zoneIntent);
	}

}
