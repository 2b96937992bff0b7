/*
 * Parses a links response, replaces every stored link with the Link and Title pairs found under
 * cma, result and data, and returns the links as queried back from the database. A parse error is
 * logged, and the method returns whatever list the instance already holds, which is empty on first
 * use.
 */
package com.dorrolia.common;

import android.content.Context;
import android.util.Log;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.LinksListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsLinksList {
	
	private ArrayList<LinksListModel> linksList = new ArrayList<LinksListModel>();
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	
	public ArrayList<LinksListModel> linksListParseJson(String jsonstring,Context context){
				
		application = (FlockcareMobileApplication)context.getApplicationContext();
			
		dbHelper = application.getDbHelper();
		
		
		try {
					 JSONObject jsonobj = new JSONObject(jsonstring);
					 JSONObject cma = jsonobj.getJSONObject("cma");
					 JSONObject jsonResult = cma.getJSONObject("result");
					 
					
					// The result object must be non-empty and hold the "data" array before the
					// old links are deleted; a missing array throws and keeps the stored links.
					if(jsonResult!=null && jsonResult.length() >0){
							JSONArray jsonData = jsonResult.getJSONArray("data");
							dbHelper.deleteLinksData();
							
							// Entries are inserted in array order. A missing Link or Title becomes
							// an empty string through optString instead of failing the parse.
							for (int i = 0; i < jsonData.length(); i++) {
							
								dbHelper.insertLinksData(jsonData.getJSONObject(i).optString("Link"),
								jsonData.getJSONObject(i).optString("Title"));
							}
							
							linksList = dbHelper.getLinksDataList();
					}
					
					
					
		} catch (JSONException e) {
					Log.e("JSON", "There was an error parsing the JSON", e);
		}	
		
		return linksList;

	}
}
