/*
 * Shows the home screen: a home image, an about button, and a button that leads to login whose
 * icon depends on a saved login flag. callHomeData first sets that icon, then loads the home
 * settings from the web service through HomeDataTask when a connection exists and the account
 * isn't marked "Inactive", or else from the local database. setHomeData shows the first record's
 * image through the application's image loader and keeps its about-us text and image path, which
 * the about button passes on to AboutUs.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.HomeSettingsModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class Home extends Activity implements View.OnClickListener{

	private TabView tabView;
	private ImageButton btnSettings;
	private ImageView imgbtnAbout,imgHome;
	private SharedPreferences sharedPreference;
	private WebServiceUtil ws;
	private ProgressBar progressBar; 
	/**
	 * Filled by setHomeData from the first settings record; both stay null until data loads, so
	 * pressing about earlier sends null extras.
	 */
	private String aboutContent, aboutImg;
	private DBHelper dbHelper;
	private FlockcareMobileApplication flockcareMobileApplication;
	private Util util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(Home.this);
		tabView = new MyTabHostProvider(Home.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.theme_violet_home); 
		// The tab frame wraps the home layout and must be the content view before
		// initializeComponent looks up its ids.
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(Home.this, "Home")));
		
		initializeComponent();
		
		callHomeData();
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(Home.this);
		flockcareMobileApplication = (FlockcareMobileApplication)getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
	    util = new Util();
	    
		btnSettings = (ImageButton) findViewById(R.id.btnsettings);
		imgbtnAbout = (ImageView) findViewById(R.id.imgbtnAbout);
		imgHome = (ImageView) findViewById(R.id.home_img_view);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		btnSettings.setOnClickListener(this);
		imgbtnAbout.setOnClickListener(this);

		// One instance is kept and reused by HomeDataTask's background call.
		ws = new WebServiceUtil(Home.this);
	}

	private void callHomeData() {
		// Must run after initializeComponent, since it changes the icon of btnSettings.
		checkLogedIn();
		if (Util.checkConnection(Home.this)) {
			if (!sharedPreference.getString("data_status", "").equals("Inactive")){
				new HomeDataTask().execute();
			} else {
				util.alertDialogBox(Home.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			ArrayList<HomeSettingsModel> arrayList = dbHelper.getHomeAboutData();
			if (arrayList != null && arrayList.size() > 0) {
				setHomeData(arrayList);
			} else {
				// With no cached data no image load starts, so the spinner is hidden here if it is
				// showing.
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				util.alertDialogBox(Home.this,
						getResources().getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private void setHomeData(ArrayList<HomeSettingsModel> arrayList) {
		if (arrayList != null && arrayList.size() > 0) {
			imgHome.setTag("file://" + arrayList.get(0).getHomePageImg().toString().trim() );
			flockcareMobileApplication.imageLoader.
			displayImage(imgHome.getTag().toString(), imgHome, flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) 
				{
					// The spinner shows when loading starts, and each ending callback (failure,
					// completion, cancellation) hides it again.
					progressBar.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) 
				{
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) 
				{
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) 
				{
					progressBar.setVisibility(View.GONE);
				}
			});
			// Kept in fields so the about button can pass them on later without another query.
			aboutContent = arrayList.get(0).getAboutUsContent();
			aboutImg = arrayList.get(0).getAboutUsImg();
		} else {
			util.alertDialogBox(Home.this,
					getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
	}

	private void checkLogedIn() {
		// A missing flag defaults to false and shows the login icon; only a stored true shows the
		// settings icon.
		if(!(sharedPreference.getBoolean("isLogedIn", false))){
			btnSettings.setImageResource(R.drawable.login1_btn);
		} else {
			btnSettings.setImageResource(R.drawable.setting_icon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtnAbout: {
			Intent aboutIntent = new Intent(Home.this,AboutUs.class);
			aboutIntent.putExtra(Util.getStringFromKey(Home.this, R.string.intent_key_about_content), aboutContent);
			aboutIntent.putExtra(Util.getStringFromKey(Home.this, R.string.intent_key_aboutimg), aboutImg);
			startActivity(aboutIntent);
			break;
		}
		case R.id.btnsettings: 
		{
			SharedPreferences.Editor e = sharedPreference.edit();
			e.commit();
			// FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task by clearing the
			// activities above it, and finish() removes Home itself, so Home is not left on the
			// back stack; the extra marks the launch as coming from Home.
			Intent i = new Intent(Home.this,LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("isFromHome", true);
			startActivity(i);
			finish();
			break;
		}
		default:
			break;
		}
	}

	private class HomeDataTask extends
	AsyncTask<Void, Void, Void> 
	{
		ProgressDialog progressDialog;
		ArrayList<HomeSettingsModel> homeSettingsData;
		
		public HomeDataTask() 
		{
			// Starts empty, so a failed fetch still hands setHomeData a list, which it reports as
			// data_error.
			homeSettingsData = new ArrayList<HomeSettingsModel>();
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(
					Home.this, "",
					getApplicationContext().getResources().getString(R.string.wait),
					true, false);
		}
		
		// ----------Home settings Task-----------
		
		@Override
		protected Void doInBackground(Void... params) {
			// Any exception, including a failure in parsing, is only printed and leaves the list
			// empty.
			try {
				String responseHome = ws.doNetworkConnection(setHomeJsonUrl(),
						"GET");
				if (responseHome != null) {
					homeSettingsData = Home_WSCall.getSettings(Home.this, responseHome);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The null check covers an onPostExecute that runs without a dialog having been
			// created.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setHomeData(homeSettingsData);
		}
	}
	
	private String setHomeJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			// Gives
			// {"method":"GetSettings","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3"}};
			// unlike the photo requests it carries no item id.
			jsMain.put("method", "GetSettings");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();

	}

	/**
	 * Only delegates, so Back behaves as the default and finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
