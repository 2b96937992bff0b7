package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dorrolia.Adapters.GridViewAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.Ws_GetAlbums;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoAlbum extends Activity {
	
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private String albumId ;
	private GridView gridView;
	private Button btnFullScreen;
	private String[] photosList;
	private SharedPreferences sharedPreference;
	private Util util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TabView tab = new MyTabHostProvider(this, Util.featureLists)
		.getTabHost("main");
tab.setCurrentView(R.layout.photoalbum);
		setContentView(tab.render(Home_WSCall.chekRenderPosition(
				PhotoAlbum.this, "Media")));
        initializeComponent();
		callPhotoAlbumListTask();
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();
		gridView = (GridView) findViewById(R.id.photoalbumgridview);
		btnFullScreen = (Button) findViewById(R.id.photoAlbum_btn_fullScreen);
	}

	private void callPhotoAlbumListTask() {
		if (getIntent()!=null) {
			// albumId must be set before either branch below, because both the request body and
			// the offline query use it.
			albumId = getIntent().getExtras().getString(Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_albumid));
		}
		if(Util.checkConnection(PhotoAlbum.this)) {
			// An "Inactive" data_status blocks the fetch and shows an alert instead; a missing
			// preference defaults to "" and so allows it.
			if (!sharedPreference.getString("data_status", "").equals("Inactive")) {				
			new PhotoGridTask().execute();
			} else {
				util.alertDialogBox(PhotoAlbum.this, getResources()
						.getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		}else{
			// Offline, only an album already saved in the database for this id can be shown.
			ArrayList<AlbumModel> arrayList = dbHelper.getPhotoAlbumDetailDataList(albumId);
			if (arrayList != null && arrayList.size()>0) {
				setListView(arrayList);
			}else{
				util.alertDialogBox(PhotoAlbum.this, getResources()
						.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
				
		}
   }
	
	/**
	 * Shows a progress dialog that cannot be cancelled while loading. photoAlbumList starts empty,
	 * so a null response or an IOException reaches setListView as an empty list and ends in the
	 * data error alert.
	 */
	private class PhotoGridTask extends AsyncTask<Void, Void, Void>{
		
		ProgressDialog progressDialog;
		ArrayList<AlbumModel> photoAlbumList;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(PhotoAlbum.this, "", getApplicationContext().getResources().getString(R.string.wait), true,false);
		}
		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(PhotoAlbum.this);
			Ws_GetAlbums wsGet= new Ws_GetAlbums();
			photoAlbumList = new ArrayList<AlbumModel>();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(),"GET");
				if (response != null) {
					photoAlbumList=  wsGet.getPhotoAlbumDetailList(response, PhotoAlbum.this,albumId);
				}
			}  catch (IOException e) {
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
			setListView(photoAlbumList);
		}
	}

	private void setListView(final ArrayList<AlbumModel> arrayList) {
		if(arrayList!=null && arrayList.size()>0){
		photosList = new String[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			photosList[i] = "file://"+arrayList.get(i).getAlbumDetailThumbnailImageURL().toString().trim();
		}
		gridView.setAdapter(new GridViewAdapter(this,photosList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The position indexes arrayList directly because photosList was built in the same
				// order. The preference is read again on each tap rather than reusing the value
				// seen when loading.
				if (! sharedPreference.getString("data_status", "").equals("Inactive")) {					
				Intent intent = new Intent(PhotoAlbum.this, PhotoDetail.class);
				intent.putExtra(Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_photoid), arrayList.get(position).getAlbumDetailItemID().toString().trim());
				startActivity(intent);
				} else {
					util.alertDialogBox(PhotoAlbum.this, getResources()
							.getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			}
		});
		
		btnFullScreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (! sharedPreference.getString("data_status", "").equals("Inactive")) {					
				Intent intent = new Intent(PhotoAlbum.this,FullScreenPhotos.class);
				// The full-screen screen receives only the album id, not the photo list.
				intent.putExtra(Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_albumid),albumId);
				startActivity(intent);
				} else {
					util.alertDialogBox(PhotoAlbum.this, getResources()
							.getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			}
		});
		
		}else{
			util.alertDialogBox(PhotoAlbum.this, getResources()
					.getString(R.string.data_error),
					R.string.Alert_string);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	public void onClickBack(View view) {
		finish();
	}
	/**
	 * Builds the body as {"method":"GetAlbumDetail","data":{...}} with the client code, device id,
	 * album id and the item code for "Photo". Any JSON error is printed and the partly filled
	 * object is still returned as a string.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumID", albumId);
			jsData.put("AlbumType", Util.getItemCode(PhotoAlbum.this, "Photo"));
			jsMain.put("method", "GetAlbumDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}


}
