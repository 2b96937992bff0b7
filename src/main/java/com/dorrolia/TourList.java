/*
 * Lists all tours in a pull-to-refresh list, and the adapter opens TourDetail for the tour the
 * user picks. callTourListTask runs on create and on every pull. Online with an active status, it
 * starts TourListTask, which sends a JSON "GetTours" request off the main thread and passes the
 * parsed list to setTourListData. Offline, it shows the tours cached in the database.
 * initializeComponent must run first, because every path uses the header, list view, preferences
 * and helper it sets.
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

import com.dorrolia.Adapters.TourAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsTours;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TourListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class TourList extends Activity{

	private TextView txtHeader;
	private PullToRefreshListView tourListView;
	private DBHelper dbHelper;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreferences;
	private Util util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabhost = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabhost.setCurrentView(R.layout.tours);
		setContentView(tabhost.render(Home_WSCall.chekRenderPosition(this, "Tours")));
		initializeComponent();
		callTourListTask();
		
		/*If this Listener is set, then the PullToRefreshBase is set to pull with the Header.*/
		tourListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callTourListTask();
			}
		});
	}
	private void initializeComponent(){
		flockcareMobileApplication = (FlockcareMobileApplication)getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		
		txtHeader = (TextView) findViewById(R.id.tours_Txt_Header);
		tourListView = (PullToRefreshListView) findViewById(R.id.tours_List_Tours);
	    // The header text is looked up in the shared title map under "Tours".
	    txtHeader.setText(Util.hashTitle.get("Tours"));
	}
	private void callTourListTask() {
		if(Util.checkConnection(this)){
			// An "Inactive" status blocks both the fetch and the cached fallback, and closes the
			// refresh header.
			if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
				new TourListTask().execute();
			else {
				tourListView.onRefreshComplete();
				util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);			
			}
		}else{
			// With no connection, cached tours are shown if there are any. Otherwise the refresh
			// header is closed and an alert says the data was not downloaded.
			ArrayList<TourListModel> tourList = dbHelper.getTourDataList();
			if(tourList!= null && tourList.size() >0) {
				setTourListData(tourList);
			}else {
				tourListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}
	private class TourListTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog progressDialog;
		WsTours wsTour;
		/**
		 * Starts empty, so a null response or an IOException passes an empty list to
		 * setTourListData, which then shows the data error alert.
		 */
		ArrayList<TourListModel> tourList = new ArrayList<TourListModel>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows an indeterminate, non-cancelable wait dialog that stays up until
			// onPostExecute.
			progressDialog = ProgressDialog.show(TourList.this, ""
				       , TourList.this.getApplicationContext().getResources()
				       .getString(R.string.wait), true,false);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil httpUtil = new WebServiceUtil(TourList.this);
			wsTour = new WsTours();
			 try {
				 String jsonUrl = setJsonUrl();
				 // The JSON string from setJsonUrl is passed where doNetworkConnection takes its
				 // address, with "GET".
				 String response = httpUtil.doNetworkConnection(jsonUrl, "GET");
				 if(response != null)
					 tourList = wsTour.getTourListData(response, TourList.this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses the dialog only if it is still showing, then shows the result on the main
			// thread.
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			setTourListData(tourList);
		}
	}
	private void setTourListData(ArrayList<TourListModel> tourList){
		// The refresh header is closed whatever the data.
		tourListView.onRefreshComplete();
		if(tourList != null && tourList.size() >0){
			 ListView listTours = tourListView.getRefreshableView();
			 // TourDetail.class lets the adapter start the detail screen for the tour the user
			 // picks.
			 listTours.setAdapter(new TourAdapter(this,tourList,TourDetail.class));
		 }else 
			 util.alertDialogBox(this,getResources().getString(R.string.data_error), R.string.Alert_string);
	}
	
	public void onClickBack(View v){
		finish();
	}	
	private String setJsonUrl() {
		JSONObject jsObjData = new JSONObject();
		JSONObject jsMainObject = new JSONObject();
		try {
			jsObjData.put("ClientCode", Util.clientCode);
			// A fixed device id is sent with every request, together with the client code.
			jsObjData.put("DeviceId", "3");
			jsMainObject.put("method", "GetTours");
			jsMainObject.put("data", jsObjData);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsMainObject.toString();
	}
}
