/*
 * Parses the map location reply. When cma.result.data has any keys, it calls the helper's location
 * delete, inserts the trimmed latitude, longitude and title of each Locations entry as strings,
 * and returns the list the helper reads back; otherwise, or on a JSON error, the list is empty.
 */
package com.dorrolia.common;

import android.content.Context;
import android.util.Log;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.GetLocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Separate class to parse the response get location list for map. 
 * 
 *
 */
public class WsGetLocation {

	private FlockcareMobileApplication application;
	private DBHelper dbHelper;

	/**
	 * Method for handling the response of get location list. 
	 */
	public ArrayList<GetLocationModel> WsGetLocations(String jsonstring,Context context) {
		ArrayList<GetLocationModel> locationList = new ArrayList<GetLocationModel>();
		
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		try {
			JSONObject json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
			// "cma" from json
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");
			if (data != null && data.length() > 0) 
			{
				// Runs before Locations is read, so a data object without that array reaches the
				// delete and then ends in the catch with an empty list.
				dbHelper.deleteLocationsData();
				JSONArray jsLocation = data.getJSONArray("Locations"); // extracting value of "Locations" from json
				for (int i = 0; i < jsLocation.length(); i++) 
				{
					dbHelper.insertLocationsData(
							jsLocation.getJSONObject(i).optString("Latitude").toString().trim(),
							jsLocation.getJSONObject(i).optString("Longitude").toString().trim(),
							jsLocation.getJSONObject(i).optString("LocationTitle").toString().trim());
				}
				locationList = dbHelper.getLocationsDataList();
			}
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return locationList;
	}
}
