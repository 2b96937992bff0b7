package com.dorrolia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

/**
 * Shows a single pinned location whose coordinates come as string extras in the starting intent.
 */
public class MapsActivity extends FragmentActivity {

	private GoogleMap mMap; // Might be null if Google Play services APK is not
							// available.
	private Util util;
	/**
	 * These stay 0.0 when offline or inactive, and the map then centres on latitude 0, longitude
	 * 0.
	 */
	private double lat = 0.0, longi = 0.0;
	private SharedPreferences app_pref;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		TabView mainTab = new MyTabHostProvider(this,Util.featureLists).getTabHost("main");
		mainTab.setCurrentView(R.layout.map);
		setContentView(mainTab.render(Home_WSCall.chekRenderPosition(this,
				"Locations")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			String client_status = app_pref.getString("data_status", "");
			if (!client_status.equals("Inactive")) {
				if (getIntent() != null) {
					// The extras are parsed as doubles. A missing or non-numeric extra makes this
					// throw.
					lat = Double.parseDouble(getIntent().getExtras().getString(
							Util.getStringFromKey(this,
									R.string.intent_key_locLat)));
					longi = Double.parseDouble(getIntent().getExtras()
							.getString(
									Util.getStringFromKey(this,
											R.string.intent_key_locLongi)));
				}
			} else {
				util.alertDialogBox(
						MapsActivity.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(MapsActivity.this, getResources()
					.getString(R.string.networkerror), R.string.Alert_string);
		}
		// Runs whatever the connection and status checks decided, using the current lat and longi.
		setUpMapIfNeeded();
	}

	/**
	 * Sets up the map if it is possible to do so and the map has not already
	 * been instantiated. This will ensure that we only ever call
	 * {@link #setUpMap()} once when {@link #mMap} is not null.
	 * <p>
	 * Called from {@link #onResume()} so that it also runs when the activity
	 * is resumed without being recreated.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			ViewGroup mapHost = (ViewGroup) findViewById(R.id.mapHost);
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapView)).getMap();
			// Asks the window to treat the map host as a transparent region so the map surface
			// beneath it is shown.
			mapHost.requestTransparentRegion(mapHost);
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Moves the camera to the location passed in the intent and adds a marker
	 * there.
	 * <p>
	 * This should only be called once and when we are sure that {@link #mMap}
	 * is not null.
	 */
	private void setUpMap() {
		// Zoom 17 is street level, and the bearing rotates the view 300 degrees clockwise from
		// north.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat, longi)) // Sets the center of the map to
												// the location
				.zoom(17).bearing(300).build();
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		mMap.addMarker(new MarkerOptions()
				.position(new LatLng(lat, longi))
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.push_pin11)));
	}

	/*************************** On Back click method ****************************/
	public void onClickBack(View v) {
		finish();
	}

}
