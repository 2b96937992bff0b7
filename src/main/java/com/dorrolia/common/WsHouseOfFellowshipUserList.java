/*
 * Parses one zone's fellowship users from a JSON response and downloads each user's thumbnail and
 * full image into per-zone folders under the app's external files directory. It then replaces that
 * zone's stored user rows with the local image paths, leader, fellowship name and home address. It
 * returns the zone's rows as queried back. Deletion and the final query are both keyed by zoneId,
 * so rows of other zones stay as they are.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.HouseOfFellowshipUsersListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsHouseOfFellowshipUserList {

	private ArrayList<HouseOfFellowshipUsersListModel> zoneUserList = new ArrayList<HouseOfFellowshipUsersListModel>();
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	
	public ArrayList<HouseOfFellowshipUsersListModel>  getZoneUserListData(String jsonstring,Context context,String zoneId){
				
		application = (FlockcareMobileApplication)context.getApplicationContext();
		dbHelper = application.getDbHelper();
		// The folder name ends in "HouseOfFellowshipZoneUserList_" plus zoneId. For zone 7,
		// thumbnails land under
		// Images/HouseOfFellowshipZoneUserList/ThumbNail/HouseOfFellowshipZoneUserList_7 inside
		// the app's external files area, so the images of different zones never share a folder.
		String thumbNailimageNamePath = context.getExternalFilesDir(context.getString(R.string.app_name)+ 
				 																File.separator + 
				 																"Images" + 
				 																File.separator+
				 																"HouseOfFellowshipZoneUserList"+
				 																File.separator+
				 																"ThumbNail"+
				 																File.separator+
				 																"HouseOfFellowshipZoneUserList_"+zoneId).toString();
		
		// Same layout as the thumbnail folder but under LargeImage, so a zone's full-size and
		// thumbnail files are kept apart.
		String largeImageNamePath = context.getExternalFilesDir(context.getString(R.string.app_name)+ 
													 			File.separator + 
													 			"Images" + 
													 			File.separator+
													 			"HouseOfFellowshipZoneUserList"+
													 			File.separator+
													 			"LargeImage"+
													 			File.separator+
													 			"HouseOfFellowshipZoneUserList_"+zoneId).toString();
		
		try{
				String thumbnailImagePath = "";
				String largeImagePath = "";
				JSONObject json = new JSONObject(jsonstring);
				JSONObject jsonResultVal = json.getJSONObject("cma");
				JSONObject jsonResult = jsonResultVal.getJSONObject("result");
				JSONObject data = jsonResult.getJSONObject("data");
				
				JSONArray jszones = data.getJSONArray("Zones");
				
				// An empty array keeps the zone's stored users and returns the field's current
				// list instead of clearing the zone.
				if(jszones!=null && jszones.length() > 0){
					
					dbHelper.deleteSelectedHouseOfFellowshipZoneUserData(zoneId);
					
					for (int i = 0; i < jszones.length(); i++) {
						
						// each user starts without images so none are carried over from the previous entry
						thumbnailImagePath = "";
						largeImagePath = "";
						
						// optString yields an empty string for a missing key, so a user without a
						// thumbnail URL skips the download and is stored with an empty thumbnail
						// path.
						if(jszones.getJSONObject(i).optString("ThumbnailImageURL").toString().trim()!= null && 
						   !jszones.getJSONObject(i).optString("ThumbnailImageURL").toString().trim().equals("")){
							    thumbnailImagePath = Util.downloadImage(context,
									 				  jszones.getJSONObject(i).optString("ThumbnailImageURL").toString().trim(), 
									 				  thumbNailimageNamePath);
							}
						
						
						if(jszones.getJSONObject(i).optString("FullImageURL").toString().trim()!= null && 
						   !jszones.getJSONObject(i).optString("FullImageURL").toString().trim().equals("")){
							// The value stored is the local path returned by the download, not the
							// remote FullImageURL.
							largeImagePath = Util.downloadImage(context,
						 			jszones.getJSONObject(i).optString("FullImageURL").toString().trim(), 
						 			largeImageNamePath);
						}
						
						dbHelper.insertHouseOfFellowshipUsersData(zoneId, 
								  						largeImagePath, 
								  						thumbnailImagePath, 
								  						jszones.getJSONObject(i).optString("Leader"), 
								  						jszones.getJSONObject(i).optString("FellowshipName"), 
								  						jszones.getJSONObject(i).optString("HomeAddress"));
						
					}
					
					// The returned list comes from the database rather than from the parsed JSON,
					// so it reflects what the inserts actually stored for this zone.
					zoneUserList = dbHelper.getHouseOfFellowshipZoneUsersDataList(zoneId);
				}
				
		} catch (JSONException e) {
					e.printStackTrace();
		}
		
		return zoneUserList;
							
	}
	
}
