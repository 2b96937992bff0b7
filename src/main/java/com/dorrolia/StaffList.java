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

import com.dorrolia.Adapters.StaffListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsStaffList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.StaffListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Staff list screen, loaded from the web service when online or from the local database when
 * offline.
 */
public class StaffList extends Activity {
	private TextView txtHeader;
	private PullToRefreshListView staffListView;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreferences;
	private Util util;

	/**
	 * Staff List screen is called and set the all the ui components which are
	 * required and method to initialize the components and field's.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider customTabHostProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView mobileTabHost = customTabHostProvider.getTabHost("main");
		mobileTabHost.setCurrentView(R.layout.stafflist);
		setContentView(mobileTabHost.render(Home_WSCall
				.chekRenderPosition(this, "Staff")));
		initializeComponent();
		callStaffListTask();
		staffListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callStaffListTask();
			}

		});

	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		txtHeader = (TextView) findViewById(R.id.staff_list_Txt_Header);
		staffListView = (PullToRefreshListView) findViewById(R.id.staff_list_List_Staff);
		txtHeader.setText(Util.hashTitle.get("Staff"));
	}

	/**
	 * this method is used to decide whether staff list should be populated from
	 * web service or DB based on connectivity
	 */
	private void callStaffListTask() {
		// An "Inactive" data_status blocks the online load; offline, the cached list is used
		// whatever the status.
		if (Util.checkConnection(this)) {
			if (!sharedPreferences.getString("data_status", "").equals(
					"Inactive")) {
				new StaffListTask().execute();
			} else {
				staffListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<StaffListModel> staffList = dbHelper.getStaffDataList();
			if (staffList != null && staffList.size() > 0) {
				setStaffListData(staffList);
			} else {
				// Ends the pull-to-refresh here, because setStaffListData is not called when there
				// is no cached data.
				staffListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}

		}
	}

	/**
	 * This method is used to set the staff list data
	 * 
	 * @param staffList
	 */
	private void setStaffListData(ArrayList<StaffListModel> staffList) {
		// The pull-to-refresh is ended whatever the data; an empty result shows a data error.
		staffListView.onRefreshComplete();
		if (staffList != null && staffList.size() > 0) {
			ListView listview = staffListView.getRefreshableView();
			// The adapter opens StaffDetail when a row is selected.
			listview.setAdapter(new StaffListAdapter(StaffList.this, staffList, StaffDetail.class));
		} else {
			util.alertDialogBox(StaffList.this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		}
	}

	/**
	 * this method is called when back button is pressed
	 * 
	 * @param view
	 */
	public void onClickBack(View view) {
		finish();
	}

	// Web service used
	// Method: GetStaffList
	/**
	 * This method is used to set the json Url.
	 */
	private String setJsonUrl() {

		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetStaffList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	/**
	 * class to create a thread to call the web service and update the staff
	 * list
	 */
	private class StaffListTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a failed or null response shows the data error instead of crashing.
		 */
		ArrayList<StaffListModel> staffListData = new ArrayList<StaffListModel>();
		WsStaffList wsStaff;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(StaffList.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(StaffList.this);
			wsStaff = new WsStaffList();
			try {
				// The JSON request string is sent with GET; the response is parsed into
				// StaffListModel items.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					staffListData = wsStaff.getStaffListData(response,
							StaffList.this);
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
			setStaffListData(staffListData);
		}
	}
}
