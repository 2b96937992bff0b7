/*
 * Parses a zone-list JSON response, replaces all stored fellowship zone rows with the zones it
 * holds, and returns the zones as read back from the database. Data flows from cma to result to
 * data to the Zones array, then into a delete, one insert per zone, and a fresh query.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.HouseOfFellowshipListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsHouseOfFellowshipList {
	
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private ArrayList<HouseOfFellowshipListModel> zoneList = new ArrayList<HouseOfFellowshipListModel>();
	
	public  ArrayList<HouseOfFellowshipListModel>  getZoneListData(String jsonstring,Context context){
			
		application = (FlockcareMobileApplication)context.getApplicationContext();
		dbHelper = application.getDbHelper();
			
		try{
				JSONObject json = new JSONObject(jsonstring);
				JSONObject jsData = json.getJSONObject("cma");
				JSONObject jsonResult = jsData.getJSONObject("result");
				JSONObject jsResult = jsonResult.getJSONObject("data");
				JSONArray jsZones = jsResult.getJSONArray("Zones");
				
				// An empty Zones array leaves the stored zones untouched and returns the field's
				// current list, which is empty on a new instance.
				if(jsZones!=null && jsZones.length() > 0){
					dbHelper.deleteHouseOfFellowshipZonesData();
					for (int i = 0; i < jsZones.length(); i++) {
						
						dbHelper.insertHouseOfFellowshipZonesData(jsZones.getJSONObject(i).optString("ZoneName"), 
								  jsZones.getJSONObject(i).optString("ZoneID"));
						
					}
					
					zoneList = dbHelper.getHouseOfFellowshipZonesDataList();
					
				}
				
			} catch (JSONException e) {
					e.printStackTrace();
			}
	
			return zoneList;
	 }
}
