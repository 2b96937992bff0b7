/*
 * Lists the leaders of one zone, whose id arrives as an intent extra, and opens a detail screen
 * for a tapped leader. callZoneUserListTask runs on create and on each pull. With a connection and
 * a data_status other than "Inactive", it starts GetZoneUserListTask, which sends GetZoneDetail
 * with the zone id and parses the reply through WsHouseOfFellowshipUserList. Without a connection,
 * it reads that zone's rows from DBHelper. Either result goes to setZoneUserListData, which swaps
 * in a new adapter or alerts. onItemClick copies four fields of the tapped model into the extras
 * that HouseOfFellowshipUserDetail reads.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.Adapters.HouseOfFellowshipUserListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsHouseOfFellowshipUserList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.HouseOfFellowshipUsersListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class HouseOfFellowshipUserList extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Wraps a ListView; the adapter and item click listener live on the inner view from
	 * getRefreshableView().
	 */
	private PullToRefreshListView zoneUserListView;
	private ImageButton btnBack;
	private TextView txtHeader;
	/**
	 * Each GetZoneUserListTask assigns this in onPreExecute and dismisses it in onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences;
	private Util util;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	private WsHouseOfFellowshipUserList wsHouseOfFellowshipUserList;
	/**
	 * Set from the intent in initializeComponent. The offline DB query, the request JSON and the
	 * parser call all use it, so all three refer to the same zone.
	 */
	private String zoneId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the tab frame with "More" active; setContentView must run before the view lookups
		// in initializeComponent.
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.houseoffellowship_zone_user_list);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				HouseOfFellowshipUserList.this, "More")));
		initializeComponent();
		// The first load runs before the refresh listener exists, so it does not come from a pull.
		callZoneUserListTask();
		zoneUserListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callZoneUserListTask();
			}
		});
	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(HouseOfFellowshipUserList.this);
		// getExtras() is not checked, so this screen depends on being started by
		// HouseOfFellowshipList with the zone id; an absent key leaves zoneId null.
		zoneId = getIntent().getExtras().getString(
				Util.getStringFromKey(HouseOfFellowshipUserList.this,
						R.string.intent_key_zoneid));
		util = new Util();
		zoneUserListView = (PullToRefreshListView) findViewById(R.id.houseoffellowship_zone_user_list_listview);
		// Row taps go to onItemClick on this activity.
		zoneUserListView.getRefreshableView().setOnItemClickListener(this);
		btnBack = (ImageButton) findViewById(R.id.houseoffellowship_zone_user_list_btn_back);
		txtHeader = (TextView) findViewById(R.id.houseoffellowship_zone_user_list_txt_header);

		btnBack.setOnClickListener(HouseOfFellowshipUserList.this);
		txtHeader.setText("Leaders");
	}

	private void callZoneUserListTask() {
		// Connectivity picks the source; cached rows are used only when offline, not as a fallback
		// after a failed request.
		if (Util.checkConnection(HouseOfFellowshipUserList.this)) {
			// A missing data_status defaults to "", which is not "Inactive", so the request goes
			// ahead.
			if (!sharedPreferences.getString("data_status", "").equals(
					"Inactive"))
				new GetZoneUserListTask().execute();
			else {
				// No task will end the refresh on this path, so it is ended before the alert.
				zoneUserListView.onRefreshComplete();
				util.alertDialogBox(HouseOfFellowshipUserList.this, getResources()
						.getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<HouseOfFellowshipUsersListModel> houseOfFellowshipZoneUsersList = dbHelper
					.getHouseOfFellowshipZoneUsersDataList(zoneId);
			// A null or empty result counts as data not yet downloaded.
			if (houseOfFellowshipZoneUsersList != null && houseOfFellowshipZoneUsersList.size() > 0) {
				setZoneUserListData(houseOfFellowshipZoneUsersList);
			} else {
				zoneUserListView.onRefreshComplete();
				util.alertDialogBox(HouseOfFellowshipUserList.this, getResources()
						.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * doInBackground runs on a worker thread; the dialog and the list are handled only in
	 * onPreExecute and onPostExecute on the UI thread.
	 */
	private class GetZoneUserListTask extends AsyncTask<Void, Void, Void> {
		ArrayList<HouseOfFellowshipUsersListModel> houseOfFellowshipZoneUsersList;

		public GetZoneUserListTask() {
			// Starts empty so that an IOException or null response reaches setZoneUserListData as
			// an empty list, which shows the data error alert.
			houseOfFellowshipZoneUsersList = new ArrayList<HouseOfFellowshipUsersListModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and non-cancelable (true, false), so the user waits until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(
					HouseOfFellowshipUserList.this, "",
					HouseOfFellowshipUserList.this.getApplicationContext()
							.getResources().getString(R.string.wait), true,
					false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			wsHouseOfFellowshipUserList = new WsHouseOfFellowshipUserList();
			WebServiceUtil ws = new WebServiceUtil(
					HouseOfFellowshipUserList.this);
			String response = "";
			try {
				// Sends the JSON from convertToJsonObject with method "GET"; a null response skips
				// parsing.
				response = ws.doNetworkConnection(convertToJsonObject(), "GET");
				if (response != null) {
					// The parser is also given zoneId along with the raw response and the
					// activity.
					houseOfFellowshipZoneUsersList = wsHouseOfFellowshipUserList
							.getZoneUserListData(response, HouseOfFellowshipUserList.this, 
									zoneId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed only if still showing, then the list is handed on.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			setZoneUserListData(houseOfFellowshipZoneUsersList);
		}

	}

	/**
	 * The refresh is ended first. Empty or null data alerts and keeps the previous adapter.
	 */
	private void setZoneUserListData(ArrayList<HouseOfFellowshipUsersListModel> houseOfFellowshipZoneUsersList) {
		zoneUserListView.onRefreshComplete();
		if (houseOfFellowshipZoneUsersList != null
				&& houseOfFellowshipZoneUsersList.size() > 0) {
			// A new adapter is set on the inner ListView each time, replacing all earlier rows.
			ListView refereshListView = zoneUserListView.getRefreshableView();
			refereshListView.setAdapter(new HouseOfFellowshipUserListAdapter(
					HouseOfFellowshipUserList.this,
					houseOfFellowshipZoneUsersList));
		} else {
			util.alertDialogBox(HouseOfFellowshipUserList.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener, so other views are ignored.
		if (v == btnBack) {
			finish();
		}
	}

	/**
	 * Produces
	 * {"method":"GetZoneDetail","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3","ZoneID":<zoneId>}};
	 * if a put throws, the partly built object is still returned.
	 */
	private String convertToJsonObject() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("ZoneID", zoneId);
			jsMain.put("method", "GetZoneDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on setZoneUserListData having filled the adapter with
		// HouseOfFellowshipUsersListModel items.
		HouseOfFellowshipUsersListModel houseOfFellowshipUsersListModel = (HouseOfFellowshipUsersListModel) parent.getItemAtPosition(position);
		Intent zoneIntent = new Intent(HouseOfFellowshipUserList.this, HouseOfFellowshipUserDetail.class);
		zoneIntent.putExtra(Util.getStringFromKey(HouseOfFellowshipUserList.this, R.string.intent_key_zone_user_image_path), 
				houseOfFellowshipUsersListModel.getFullImageUrl());
		zoneIntent.putExtra(Util.getStringFromKey(HouseOfFellowshipUserList.this, R.string.intent_key_zone_user_leader_name), 
				houseOfFellowshipUsersListModel.getLeaderName());
		zoneIntent.putExtra(Util.getStringFromKey(HouseOfFellowshipUserList.this, R.string.intent_key_zone_user_home_address), 
				houseOfFellowshipUsersListModel.getHomeAddress());
		zoneIntent.putExtra(Util.getStringFromKey(HouseOfFellowshipUserList.this, R.string.intent_key_zone_user_fellowship_name), 
				houseOfFellowshipUsersListModel.getFellowshipName());
		startActivity(zoneIntent);
	}

}
