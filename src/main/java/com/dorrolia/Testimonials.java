/*
 * Lists testimonials in a pull-to-refresh list and lets the adapter open TestimonialDesc for an
 * item. callTestimonialsTask runs when the screen opens and on every pull, and picks one of two
 * paths. Online with an active status, it runs TestimonialsListTask, which builds a JSON request,
 * fetches it off the main thread and passes the parsed list to setListView. Offline, it shows the
 * testimonials cached in the database. initializeComponent must run before the first call, because
 * both paths use the preference, helper and list fields it sets.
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

import com.dorrolia.Adapters.TestimonialListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsTestimonials;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TestimonialsModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Testimonials extends Activity{

	private PullToRefreshListView testListView;
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private Util util;
	private SharedPreferences sharedPreference;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabhost = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabhost.setCurrentView(R.layout.testimonials);
		setContentView(tabhost.render(Home_WSCall.chekRenderPosition(this, "Home")));
		initializeComponent();
		
		// Loads once when the screen opens; the listener below repeats the same path on each pull.
		callTestimonialsTask();
		
		/*If this Listener is set, then the PullToRefreshBase is set to pull with the Header.*/
		testListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				callTestimonialsTask();
			}
		});
	}
	
	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		testListView = (PullToRefreshListView) findViewById(R.id.testimonial_list_view);
	}
	
	private void callTestimonialsTask() {
		if(Util.checkConnection(this)){
			// A missing status reads as "" and counts as active; only "Inactive" blocks the fetch
			// and shows an alert instead.
			if(!sharedPreference.getString("data_status", "").equals("Inactive"))
				new TestimonialsListTask().execute();
			else 
				util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);	
		}else{
			// With no connection, cached rows are shown if there are any. Otherwise the refresh
			// header is closed and an alert says the data was not downloaded.
			ArrayList<TestimonialsModel> cachedTestimonials = dbHelper.getTestimonialsDataList();
			if(cachedTestimonials!= null && cachedTestimonials.size() >0) {
				setListView(cachedTestimonials);
			}else {
				testListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}
	private class TestimonialsListTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Starts empty, so a null response or an IOException passes an empty list, not null, to
		 * setListView, which then shows the data error alert.
		 */
		ArrayList<TestimonialsModel> testimonialsList = new ArrayList<TestimonialsModel>();
		WsTestimonials wst;
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows an indeterminate, non-cancelable wait dialog that stays up until onPostExecute
			// dismisses it.
			progressDialog = ProgressDialog.show(Testimonials.this, ""
				       , Testimonials.this.getApplicationContext().getResources()
				       .getString(R.string.wait), true,false);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			wst = new WsTestimonials();
			WebServiceUtil webservice = new WebServiceUtil(Testimonials.this);
			try {
				String jsonUrl = setJsonUrl();
				// The JSON string from setJsonUrl is passed where doNetworkConnection takes its
				// address, with "GET".
				String response = webservice.doNetworkConnection(jsonUrl, "GET");
				if(response != null) {
					testimonialsList = wst.getTestimonialsList(response, Testimonials.this);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Runs on the main thread, so the adapter can be set here.
			setListView(testimonialsList);
		}
	}
	private void setListView(ArrayList<TestimonialsModel> testimonialsList) {
		ListView listView = testListView.getRefreshableView();
		if(testimonialsList != null && testimonialsList.size() >0) {
			listView.setAdapter(new TestimonialListAdapter(this, testimonialsList, TestimonialDesc.class));
		}
		else
			util.alertDialogBox(this, getResources().getString(R.string.data_error), R.string.Alert_string);
		// Closes the refresh header after both a filled list and an empty one.
		testListView.onRefreshComplete();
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
			jsMainObject.put("method", "GetTestimonial");
			jsMainObject.put("data", jsObjData);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsMainObject.toString();
	}
}
