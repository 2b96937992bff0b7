/*
 * Shows one tour, chosen by a tour id in the intent: a header with its name and large image, a
 * list of its locations and dates, and a Book button that opens a booking URL. callTourDetailTask
 * runs on create and on every pull. It reads the id, then fetches the details through
 * TourDetailTask when online and active, or reads the database rows for that id when offline. Both
 * paths end in setTourDetailData, which fills the header and list from the first element and
 * stores bookNow for the click handler. onClick serves both the back button and the Book button.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.Adapters.TourDetailAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsTours;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TourDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class TourDetail extends Activity implements View.OnClickListener{

	private ImageView imgTourThumb;
	private PullToRefreshListView tourLocationListView;
	private DBHelper dbHelper;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreferences;
	private ProgressBar progressBar;
	private Util util;
	private Button btnBack,btnBookNow;
	private TextView txtName;
	private String tourId;
	private String bookNow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabhost = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabhost.setCurrentView(R.layout.tours_detail);
		setContentView(tabhost.render(Home_WSCall.chekRenderPosition(this, "Tours")));
		initializeComponent();
		// Loads once on open; the listener below repeats the same path on each pull.
		callTourDetailTask();
		
		/*If this Listener is set, then the PullToRefreshBase is set to pull with the Header.*/
		tourLocationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callTourDetailTask();
			}
		});
	}
	private void initializeComponent(){
		flockcareMobileApplication = (FlockcareMobileApplication)getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		
		txtName = (TextView) findViewById(R.id.tours_detail_item_Txt_Tour_Title);
		tourLocationListView = (PullToRefreshListView) findViewById(R.id.tours_detail_List_Tour_Detail);
		btnBack = (Button) findViewById(R.id.tours_detail_Btn_Back);
		btnBookNow = (Button) findViewById(R.id.tours_detail_Btn_Book);
		imgTourThumb = (ImageView) findViewById(R.id.tours_detail_item_Img_Tour);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		btnBack.setOnClickListener(this);
		btnBookNow.setOnClickListener(this);
		
		txtName.setTextColor(Util.colorList.get(0));
	}
	private void callTourDetailTask(){
		// The id is read again from the intent on every refresh. Both the request from setJsonUrl
		// and the offline query use it, so it must be set before either one runs.
		tourId = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_tourid));
		if(Util.checkConnection(this)){
			if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
				new TourDetailTask().execute();
			else {
				// No task will run in this case, so the refresh header is closed here.
				tourLocationListView.onRefreshComplete();
				util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}else{
			// With no connection, only the cached rows for this tour id are used.
			ArrayList<TourDetailModel> locationDetailList = dbHelper.getTourDetailData(tourId);
			if (locationDetailList != null && locationDetailList.size() > 0) 
				setTourDetailData(locationDetailList);
			else {
				// Hides the image spinner in case an earlier image load left it visible.
				if(progressBar.getVisibility() == View.VISIBLE)
					progressBar.setVisibility(View.GONE);
				
				tourLocationListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}
	private class TourDetailTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Starts empty, so a null response or a caught exception leaves an empty list, and
		 * setTourDetailData then shows the data error alert.
		 */
		ArrayList<TourDetailModel> tourDetails = new ArrayList<TourDetailModel>();
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(TourDetail.this, ""
				       , TourDetail.this.getApplicationContext().getResources()
				       .getString(R.string.wait), true,false);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil httpUtil = new WebServiceUtil(TourDetail.this);
			WsTours wsTour = new WsTours();
			try {
				String jsonUrl = setJsonUrl();
				String response = httpUtil.doNetworkConnection(jsonUrl, "GET");
				if(response != null)
					tourDetails = wsTour.getTourDetailData(response, TourDetail.this, tourId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses the dialog only if it is still showing, then fills the screen on the main
			// thread.
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			setTourDetailData(tourDetails);
		}
	}
	private void setTourDetailData(ArrayList<TourDetailModel> tourDetails){
		// Only the first element is used. Its location and date lists feed the adapter, and its
		// image and booking URL feed the header. The refresh header is closed whatever the data.
		tourLocationListView.onRefreshComplete();
		if (tourDetails != null && tourDetails.size() > 0) {
			ListView listLocations = tourLocationListView.getRefreshableView();
			listLocations.setAdapter(new TourDetailAdapter(this,tourDetails.get(0).getLocation(), tourDetails.get(0).getDate()));
			txtName.setText(tourDetails.get(0).getTourName());
			imgTourThumb.setTag("file://" + tourDetails.get(0).getLargeImgUrl().toString().trim());
			flockcareMobileApplication.imageLoader.displayImage(imgTourThumb.getTag().toString(), 
					imgTourThumb, flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					progressBar.setVisibility(View.VISIBLE);	
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progressBar.setVisibility(View.GONE);	
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					progressBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progressBar.setVisibility(View.GONE);	
				}
			});
			// Stores the trimmed booking URL for onClick, and hides the Book button when the URL
			// is empty.
			bookNow = tourDetails.get(0).getTicketMasterURL().toString().trim(); 
		     if(bookNow.equals(""))
		    	 btnBookNow.setVisibility(View.GONE);
		} else 
			util.alertDialogBox(this, getResources().getString(R.string.data_error), R.string.Alert_string);
	}
	@Override
	public void onClick(View v) {
		// Compares view references, so only the two buttons registered in initializeComponent are
		// handled.
		if(v == btnBack)
			finish();
		else if(v == btnBookNow){
			// Booking needs both a connection and an active status; if either check fails, an
			// alert names which one.
			if(Util.checkConnection(this)){
				if(!sharedPreferences.getString("data_status", "").equals("Inactive")){
					// bookNow stays null until tour details have loaded
					if(bookNow != null && !bookNow.equals("")){
						 // ACTION_VIEW lets the system pick an app that can open the booking URL.
						 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookNow));
					     startActivity(intent);  
					}
				}else 
					util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}else 
				util.alertDialogBox(this,getResources().getString(R.string.networkerror), R.string.Alert_string);
			
		}
	}
	private String setJsonUrl() {
		JSONObject jsObjData = new JSONObject();
		JSONObject jsMainObject = new JSONObject();
		try {
			jsObjData.put("ClientCode", Util.clientCode);
			// TourID ties the request to the tour read from the intent.
			jsObjData.put("TourID", tourId);
			jsObjData.put("DeviceId", "3");
			jsMainObject.put("method", "GetTourDetail");
			jsMainObject.put("data", jsObjData);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsMainObject.toString();
	}
}
