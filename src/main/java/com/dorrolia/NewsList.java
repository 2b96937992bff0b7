/*
 * Lists news links in a pull-to-refresh list inside the shared tab bar. Both the first load and
 * every pull go through callNewsListTask. Online, and with data_status other than "Inactive",
 * NewsListTask sends the GetNewsLinks request from setJsonUrl on a background thread, parses the
 * reply with WsFellowship and passes the result to setListView. Offline, the news cached in the
 * application's DBHelper is shown instead. Each path finishes with onRefreshComplete, and
 * progressDialog is opened and closed by the task's two UI-thread callbacks.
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

import com.dorrolia.Adapters.NewsListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsFellowship;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.NewsListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewsList extends Activity {

	private PullToRefreshListView newsListView;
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
		mTabView.setCurrentView(R.layout.news);
		setContentView(mTabView.render(Home_WSCall.chekRenderPosition(this,
				"Fellowship")));
		// Must precede callNewsListTask, which depends on sharedPreference, dBHelper, util and
		// newsListView being set.
		initializeComponent();
		callNewsListTask();

		newsListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					public void onRefresh() {
						callNewsListTask();

					}
				});
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(NewsList.this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dBHelper = application.getDbHelper();

		util = new Util();
		newsListView = (PullToRefreshListView) findViewById(R.id.newsList);
	}

	private void callNewsListTask() {
		if (Util.checkConnection(NewsList.this)) {
			String status = sharedPreference.getString("data_status", "");
			// A missing status counts as active; only the exact string "Inactive" stops the
			// request.
			if (!status.equals("Inactive")) {
				NewsListTask newsListTask = new NewsListTask();
				newsListTask.execute();
			} else {
				// No task will run on this path, so the pull spinner is closed here directly.
				newsListView.onRefreshComplete();
				util.alertDialogBox(NewsList.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<NewsListModel> newsListModel = dBHelper.getNewsDataList();
			// A null or empty cache means nothing was saved earlier, so the not-downloaded alert
			// is shown.
			if (newsListModel != null && newsListModel.size() > 0) {
				setListView(newsListModel);
			} else {
				newsListView.onRefreshComplete();
				util.alertDialogBox(NewsList.this, getResources().getString(
						R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}

	private void setListView(ArrayList<NewsListModel> newsListModel) {

		ListView mainlistView = newsListView.getRefreshableView();
		if (newsListModel != null && newsListModel.size() > 0) {
			NewsListAdapter newsListAdapter = new NewsListAdapter(
					NewsList.this, newsListModel);
			mainlistView.setAdapter(newsListAdapter);

		} else {
			util.alertDialogBox(NewsList.this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		}
		// Closes the pull on success and on the data_error alert alike.
		newsListView.onRefreshComplete();
	}

	private class NewsListTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Starts as an empty list so that an IOException or a null response still leaves
		 * onPostExecute with a list, which setListView answers with the data_error alert.
		 */
		ArrayList<NewsListModel> newsList = new ArrayList<NewsListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(NewsList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil webServiceUtil = new WebServiceUtil(
					NewsList.this);
			WsFellowship wsNews = new WsFellowship();

			try {
				// The request body comes from setJsonUrl, built on this worker thread and sent
				// with "GET".
				String jsonResponse = webServiceUtil.doNetworkConnection(setJsonUrl(), "GET");
				if (jsonResponse != null) {
					newsList = wsNews.getNewsList(jsonResponse,NewsList.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses the wait dialog from onPreExecute before the adapter is set.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setListView(newsList);

		}

	}

	public void onClickBack(View view) {
		finish();
	}

	private String setJsonUrl() {

		// Builds {"method":"GetNewsLinks","data":{ClientCode, DeviceId}}; unlike the album
		// request, it carries no type field.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId",  "3");
			jsMain.put("method", "GetNewsLinks");
			jsMain.put("data", jsData);
			
		} catch (Exception e) {
		e.printStackTrace();
		}			
			return jsMain.toString();
	}
}
