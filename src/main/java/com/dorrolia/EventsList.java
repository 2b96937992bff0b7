/*
 * Shows events in two pull-to-refresh lists inside the shared tab layout. Loading starts in
 * onCreate and again on each pull of either list, always through callEventListTask. With a
 * connection and a status other than "Inactive", that method runs EventListTask to fetch and parse
 * the list off the main thread; without a connection, it falls back to events already stored
 * locally. Both paths end in setListView, which fills the two lists from the database and stops
 * their refresh indicators.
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

import com.dorrolia.Adapters.EventsAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsEventsList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.EventListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventsList extends Activity{
	
	private TextView txtTitle;
	private PullToRefreshListView upcomingEventsListView;
	private PullToRefreshListView pastEventsListView;
	private SharedPreferences sharedPreference;
	private DBHelper dbHelper;
	private Util util;
	private FlockcareMobileApplication application;
	/**
	 * Shown in the task's onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView myTabView = tabProvider.getTabHost("main");
		myTabView.setCurrentView(R.layout.events);
		// The layout must be set before initializeComponent, because the views it looks up belong
		// to the rendered events layout.
		setContentView(myTabView.render(Home_WSCall.chekRenderPosition(this, "Events")));
		initializeComponent();
		
		// The first load starts before the pull listeners are attached, and both lists share the
		// same loader.
		callEventListTask();
		
		upcomingEventsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callEventListTask();
			}
		});
		pastEventsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				callEventListTask();
			}
		});
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application =(FlockcareMobileApplication)getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		txtTitle = (TextView)findViewById(R.id.events_Txt_Header);
		upcomingEventsListView = (PullToRefreshListView)findViewById(R.id.events_List_Upcoming_events);
		pastEventsListView = (PullToRefreshListView)findViewById(R.id.events_List_Past_events);		
		txtTitle.setText(Util.hashTitle.get("Events"));
	}
	
	private  void callEventListTask() {
		
		if(Util.checkConnection(this)){
			// The "" default means a missing status counts as active; only the exact value
			// "Inactive" blocks the request.
			if(!sharedPreference.getString("data_status", "").equals("Inactive")){
				new EventListTask().execute();
			}else{
				// No task will run on this branch, so the pull indicators are stopped here or they
				// would keep spinning.
				upcomingEventsListView.onRefreshComplete();
				pastEventsListView.onRefreshComplete();
				util.alertDialogBox(EventsList.this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}else{			
			// Offline path: events from the local database are shown only when at least one row
			// exists.
			ArrayList<EventListModel> eventListData = dbHelper.getEventsDataList();
			if(eventListData!=null && eventListData.size() >0){
				setListView(eventListData);
			}else{
				upcomingEventsListView.onRefreshComplete();
				pastEventsListView.onRefreshComplete();
				util.alertDialogBox(EventsList.this,getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			} 			
		}
	}
	
	/**
	 * The argument is only checked for being non-empty. Each adapter reads its own rows from
	 * dbHelper: filter 0 feeds the upcoming list and filter 1 feeds the past list.
	 */
	private void setListView(ArrayList<EventListModel> eventListData) {
				
		ListView upcomingListView = upcomingEventsListView.getRefreshableView();
		ListView pastListView =pastEventsListView.getRefreshableView();
		if (eventListData != null && eventListData.size() > 0) {
			upcomingListView.setAdapter(new EventsAdapter(EventsList.this,dbHelper.getFilterEventsDataList(0),EventsDetail.class));
			pastListView.setAdapter(new EventsAdapter(EventsList.this,dbHelper.getFilterEventsDataList(1),EventsDetail.class));
		} else {
			util.alertDialogBox(EventsList.this,	getResources().getString(R.string.data_error),R.string.Alert_string);
		}
		// Runs on both branches, so every load ends both refresh indicators.
		upcomingEventsListView.onRefreshComplete();
		pastEventsListView.onRefreshComplete();
	}
	
	public void onClickBack(View v){
		finish();
	}
	
	private class EventListTask extends AsyncTask<Void, Void, Void>{
		
		WsEventsList wsEventList;
		/**
		 * Starts empty, so a failed or null response reaches setListView as an empty list and
		 * shows the data error alert.
		 */
		ArrayList<EventListModel> eventList = new ArrayList<EventListModel>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Indeterminate and not cancelable (true, false), so the user waits for
				// onPostExecute.
				progressDialog = ProgressDialog.show(EventsList.this, "",
						getApplicationContext().getResources().getString(R.string.wait),
						true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			wsEventList = new WsEventsList();
			WebServiceUtil ws = new WebServiceUtil(EventsList.this);
			try {
				// The JSON built by setJsonUrl is sent as the request with "GET".
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if(response != null){
					eventList = wsEventList.eventListParseJson(response,EventsList.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}catch(ParseException e){
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the lists are filled; onPostExecute runs on the main thread.
			progressDialog.dismiss();
			setListView(eventList);
		}
	}
	
	/**
	 * Builds, for example,
	 * {"method":"GetEventsList","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3"}}. A failing
	 * put is logged and whatever was filled is still returned.
	 */
	private String setJsonUrl(){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			
			jsMain.put("method", "GetEventsList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

}
