/*
 * Shows a pull-to-refresh list of links inside the shared tab layout. On create and on each pull,
 * callLinksTask picks where the list comes from. When a connection exists and the stored
 * "data_status" preference is not "Inactive", LinksTask fetches the list in the background. With
 * no connection, the list cached by DBHelper is read instead. Both paths end in setListView, which
 * binds a LinkAdapter for a non-empty list and stops the refresh animation.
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

import com.dorrolia.Adapters.LinkAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsLinksList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.LinksListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class is used to perform and display list of links data.
 *
 */
public class LinksList extends Activity {
	private SharedPreferences sharedPreference;
	private TextView txtTitle;
	private Util util;
	private PullToRefreshListView linkListView;

	private FlockcareMobileApplication application;

	private DBHelper dbHelper;

	/**
	 * Called when the activity is first created. This method will do initial
	 * declaration of resources.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyTabHostProvider provider = new MyTabHostProvider(LinksList.this,
				Util.featureLists);
		TabView tabView = provider.getTabHost("main");

		// The links layout is placed inside the tab view, and the whole tab view is rendered at
		// the position looked up for "Links".
		tabView.setCurrentView(R.layout.links);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				LinksList.this, "Links")));

		// Must run before callLinksTask, which reads sharedPreference, dbHelper, util and
		// linkListView as set there.
		initializeComponent();
		callLinksTask();

		// Pull to refresh reloads the links
		linkListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						callLinksTask();
					}
				});

	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(LinksList.this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		txtTitle = (TextView) findViewById(R.id.links_list_Txt_Header);
		linkListView = (PullToRefreshListView) findViewById(R.id.links_list_List_Links);
		txtTitle.setText(Util.hashTitle.get("Links"));
	}

	private void callLinksTask() {
		if (Util.checkConnection(LinksList.this)) {
			// A missing preference defaults to "", so only an explicit "Inactive" value blocks the
			// request.
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new LinksTask().execute();
			} else {
				// Paths that never reach setListView call onRefreshComplete themselves, so a pull
				// started by the user does not keep spinning.
				linkListView.onRefreshComplete();
				util.alertDialogBox(LinksList.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<LinksListModel> dbLinksList = dbHelper
					.getLinksDataList();
			// A null or empty cache gives the "data not downloaded" alert rather than an empty
			// list.
			if (dbLinksList != null && dbLinksList.size() > 0) {
				setListView(dbLinksList);
			}
			else{
				linkListView.onRefreshComplete();
				util.alertDialogBox(LinksList.this, getResources().getString(
						R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}

	}

	private class LinksTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a failed request or a null response still reaches setListView with size
		 * 0 instead of null.
		 */
		ArrayList<LinksListModel> linksList = new ArrayList<LinksListModel>();
		WsLinksList wsLink;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog
						.show(LinksList.this, "",
								getApplicationContext().getResources()
										.getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(LinksList.this);
			try {
				wsLink = new WsLinksList();
				String response;
				try {
					// Sends the JSON from setJsonUrl with "GET". Any exception is printed and
					// leaves linksList empty.
					response = ws.doNetworkConnection(setJsonUrl(), "GET");
					if (response != null) {
						linksList = wsLink.linksListParseJson(response,
								LinksList.this);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null)
				progressDialog.dismiss();
			// Runs on the UI thread, so the list is bound here rather than in doInBackground.
			setListView(linksList);
		}
	}

	private void setListView(ArrayList<LinksListModel> linksList) {
		ListView listLinks = linkListView.getRefreshableView();
		// With an empty list, the current adapter is left in place, so the rows shown before a
		// failed refresh stay visible.
		if (linksList.size() > 0) {
			// LinksDetail.class is handed to the adapter together with the rows.
			listLinks.setAdapter(new LinkAdapter(LinksList.this, linksList,
					LinksDetail.class));
		}
		linkListView.onRefreshComplete();
	}

	public void onClickBack(View v) {
		finish();
	}

	/**
	 * This method is used to create the json url which has to be sent to the
	 * server.
	 * 
	 * @return returns url.
	 */
	private String setJsonUrl() {
		// Produces {"method":"GetLinks","data":{"ClientCode":...}}. If a put throws, the object
		// built so far is returned.
		JSONObject mainObjRequest = new JSONObject();
		JSONObject jsonObjData = new JSONObject();
		try {
			jsonObjData.put("ClientCode", Util.clientCode);
			mainObjRequest.put("method", "GetLinks");
			mainObjRequest.put("data", jsonObjData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainObjRequest.toString();
	}

}
