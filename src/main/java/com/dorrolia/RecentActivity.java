/*
 * Shows a pull-to-refresh list of recent activities, loaded from a web service when online or from
 * the local database when offline. onCreate renders the layout inside the shared tab host, sets up
 * views and helpers, then calls callRecentActivityTask once and again on every pull. Online,
 * RecentActivityTask sends the request from setJsonUrl on a background thread, parses the reply
 * into RecentActivityModel items and passes them to setListView on the UI thread; offline, the
 * stored list goes straight there. Each path ends with onRefreshComplete, releasing the pull
 * indicator.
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

import com.dorrolia.Adapters.RecentActivityAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsRecentActivity;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.RecentActivityModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class RecentActivity extends Activity {

	private SharedPreferences sharedPreference;
	private PullToRefreshListView recentListView;
	private DBHelper dbHelper;
	private FlockcareMobileApplication application;
	private Util util;
	private TextView txtHeader;
	/**
	 * Shared with RecentActivityTask, which creates it in onPreExecute and closes it in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree exists only after the tab host is rendered, so initializeComponent must
		// run after setContentView.
		MyTabHostProvider tabprovider = new MyTabHostProvider(
				RecentActivity.this, Util.featureLists);

		TabView mainTabHost = tabprovider.getTabHost("main");
		mainTabHost.setCurrentView(R.layout.recentactivity);
		setContentView(mainTabHost.render(Home_WSCall.chekRenderPosition(this,
				"RecentActivity")));

		initializeComponent();
		callRecentActivityTask();
		recentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callRecentActivityTask();

			}
		});

	}

	// initialize all the views
	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		txtHeader = (TextView) findViewById(R.id.recentactivity_txt_header);
		recentListView = (PullToRefreshListView) findViewById(R.id.recentActivity_list);
		// The header text is looked up in Util.hashTitle under "Recent Activity".
		txtHeader.setText(Util.hashTitle.get("Recent Activity"));
	}

	/**
	 * Method to call the recent activity task, or to show the stored data
	 * when there is no connection.
	 */
	private void callRecentActivityTask() {
		if (Util.checkConnection(this)) {
			// An absent data_status reads as "", which is not "Inactive", so the request still
			// goes out; only the exact value "Inactive" stops it.
			String status = sharedPreference.getString("data_status", "");
			if (!status.equals("Inactive")) {
				new RecentActivityTask().execute();
			} else {
				// setListView is skipped here, so the refresh has to be ended explicitly.
				recentListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			// Offline, a null or empty stored list shows the not-downloaded alert instead of an
			// empty list.
			ArrayList<RecentActivityModel> recentList = dbHelper.getRecentDataList();
			if (recentList != null && recentList.size() > 0)
				setListView(recentList);
			else {
				recentListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}

	}

	/**
	 * Shows the recent activities in the list, or an error alert when there
	 * are none.
	 * 
	 * @param recentDataList
	 *            the recent data list
	 */
	private void setListView(ArrayList<RecentActivityModel> recentDataList) {
		ListView actualListView = recentListView.getRefreshableView();
		// The adapter is given the same tab render position used in onCreate and is set on the
		// inner ListView. An empty list, including the task's result after a failed or null reply,
		// shows the data_error alert and keeps the previous adapter.
		if (recentDataList != null && recentDataList.size() > 0) {
			RecentActivityAdapter recentActivityAdapter = new RecentActivityAdapter(
					this, recentDataList, Home_WSCall.chekRenderPosition(this,
							"RecentActivity"));
			actualListView.setAdapter(recentActivityAdapter);
		} else
			util.alertDialogBox(this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		// Runs on both branches, ending a refresh begun by a pull or by onCreate.
		recentListView.onRefreshComplete();

	}

	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 
	 * @return Json.<br>
	 * <br>
	 *         <b> Example of json : &emsp;</b>{ "method" : "GetRecentActivity",
	 *         "data" : { "ClientCode" : ... } }
	 */
	private String setJsonUrl() {
		// Produces {"method":"GetRecentActivity","data":{"ClientCode":...}}; if a put throws, the
		// error is only printed and the object is returned as filled so far.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetRecentActivity");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * The Class RecentActivityTask.
	 */
	private class RecentActivityTask extends AsyncTask<Void, Void, Void> {

		/** The wsrecent activity. */
		WsRecentActivity wsRecentActivity = new WsRecentActivity();
		/**
		 * These fields are created when the task is constructed on the UI thread; recentDataList
		 * stays empty unless a non-null reply is parsed.
		 */
		WebServiceUtil webServiceUtil = new WebServiceUtil(RecentActivity.this);
		ArrayList<RecentActivityModel> recentDataList = new ArrayList<RecentActivityModel>();

		public RecentActivityTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Not cancelable, so it stays until onPostExecute closes it.
				progressDialog = ProgressDialog.show(RecentActivity.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			String recentActivity;
			try {

				// A null reply or an IOException leaves recentDataList empty, which setListView
				// reports as a data error.
				recentActivity = webServiceUtil.doNetworkConnection(
						setJsonUrl(), "GET");
				if (recentActivity != null) {
					recentDataList = wsRecentActivity.recentActParse(
							recentActivity, RecentActivity.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the list is updated right after the dialog closes.
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			setListView(recentDataList);
		}
	}
}
