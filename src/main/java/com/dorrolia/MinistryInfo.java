/*
 * Shows the information text for one ministry whose id arrives as an intent extra from the
 * ministries screen. When online and the account is not "Inactive", MinistryDetailTask sends a
 * GetMinistryInfo request in the background. Offline, the text is read from the local database
 * instead. Both paths end in setMinistryDetailData, which either shows the text or raises the data
 * error alert.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsMinistriesList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.MinistiresListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class MinistryInfo extends Activity {
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreferences;
	private DBHelper dbHelper;
	private String ministryId;
	private TextView txtMinistryInfo;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView mytab = new MyTabHostProvider(MinistryInfo.this, Util.featureLists).getTabHost("main");
		mytab.setCurrentView(R.layout.ministryinfo);
		setContentView(mytab.render(Home_WSCall.chekRenderPosition(this, "Ministries")));
		initializeComponent();
		callMinistriesDetailTask();
	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MinistryInfo.this);
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();

		// The activity must be started with the ministry id extra, using the same string key the
		// Ministries info button uses.
		ministryId = getIntent().getExtras().getString(Util.getStringFromKey(MinistryInfo.this, R.string.intent_key_ministryid));
		txtMinistryInfo = (TextView) findViewById(R.id.info_txt);
		txtMinistryInfo.setTextColor(Util.colorList.get(4));
		// Lets long info text scroll inside the TextView itself.
		txtMinistryInfo.setMovementMethod(new ScrollingMovementMethod());
	}

	private void callMinistriesDetailTask() {
		// Same choice as in Ministries: fetch online only when data_status is not "Inactive",
		// otherwise alert; offline, use the cached info or alert that the data was not downloaded.
		if (Util.checkConnection(MinistryInfo.this)) {
			if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
				new MinistryDetailTask().execute();
			}else{
				util.alertDialogBox(MinistryInfo.this,getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}
			
		} else {
			ArrayList<MinistiresListModel> ministryDataList = dbHelper.getMinistryDataInfo(ministryId);
			if (ministryDataList != null && ministryDataList.size() > 0) {
				// Only the first entry's info text is shown.
				setMinistryDetailData(ministryDataList.get(0).getInfo_text());
			} else {
				util.alertDialogBox(MinistryInfo.this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}

		}

	}

	private void setMinistryDetailData(String info) {
		// A null or empty text, from either path, shows the data error alert instead of clearing
		// the view.
		if (info != null && !(info.equalsIgnoreCase(""))) {
			txtMinistryInfo.setText(info);
		} else {
			util.alertDialogBox(MinistryInfo.this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}
	}

	/* Back button */
	public void onClickBack(View v) {
		MinistryInfo.this.finish();
	}

	/**
	 * Same request shape as the list call, with MinistryID added so the server returns this
	 * ministry's info.
	 */
	private String setJsonUrl() {

		JSONObject fullObject = new JSONObject();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("ClientCode", Util.clientCode);
			dataObject.put("DeviceId", "3");
			dataObject.put("MinistryID", ministryId);
			
			fullObject.put("method", "GetMinistryInfo");
			fullObject.put("data", dataObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullObject.toString();
	}

	private class MinistryDetailTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a null response or an IOException ends in setMinistryDetailData(null)
		 * and the data error alert.
		 */
		ArrayList<MinistiresListModel> ministryDataList = new ArrayList<MinistiresListModel>();

		public MinistryDetailTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(MinistryInfo.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			WebServiceUtil ws = new WebServiceUtil(MinistryInfo.this);
			WsMinistriesList wsMinistry = new WsMinistriesList();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					ministryDataList = wsMinistry.getMinistryInfo(response, MinistryInfo.this, ministryId);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if still showing, before the result is handled.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// No data (e.g. request failed) shows the data error alert
			if (ministryDataList != null && ministryDataList.size() > 0 && ministryDataList.get(0).getInfo_text() != null) {
				setMinistryDetailData(ministryDataList.get(0).getInfo_text().trim());
			} else {
				setMinistryDetailData(null);
			}
		}
	}
}
