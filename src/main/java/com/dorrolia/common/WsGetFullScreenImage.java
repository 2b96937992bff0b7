/*
 * Parses full-screen image lists for photo albums and for events. Each method loads the
 * application's DBHelper into the shared fields, downloads every entry's image URL into a folder
 * named after the album or event id under the app's external files directory, calls the delete
 * method for that id, and then inserts one row per entry. It returns the list the helper reads
 * back for the id. A reply with no entries makes no writes and returns an empty list.
 */
package com.dorrolia.common;

import android.content.Context;
import android.util.Log;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.FullScreenImageModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Separate class to parse the response of Photo Album and Event Full Screen image list. 
 *
 *
 */
public class WsGetFullScreenImage{

	/**
	 * Reassigned from the Context at the start of both methods, together with dbHelper.
	 */
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	
	/**
	 * Method for handling the response of Photo Album full screen image list. 
	 */
	public ArrayList<FullScreenImageModel> getFullScreenImageList(String jsonstring, Context context, String photoAlbumId){
		ArrayList<FullScreenImageModel> fullImageList = new ArrayList<FullScreenImageModel>();
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		String photoAlbumImageName = "";
		// The album id is part of the folder name, so each album's images download into their own
		// directory.
		String photoAlbumImageFolderPath = context.getExternalFilesDir(
				context
				.getString(R.string.app_name)
				+ File.separator
				+ "Images"
				+ File.separator
				+ "PhotoAlbum"
				+ File.separator 
				+ "PhotoAlbumFullScreenImages"
				+ File.separator
				+ "Images_PhotoAlbum_"
				+ photoAlbumId).toString();

		try {
			JSONObject json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of

														// "cma" from json in
														// new variable cma
			JSONObject result = cma.getJSONObject("result");
			JSONObject jsData = result.getJSONObject("data");
			// Album replies keep the array under data.FullImageList, whereas event replies make
			// data itself the array.
			JSONArray jsfullImage = jsData.getJSONArray("FullImageList");

			if (jsfullImage != null && jsfullImage.length() > 0) 
			{
				// Integer.parseInt throws NumberFormatException on a non-numeric id; only
				// JSONException is caught, so that exception reaches the caller before any write.
				dbHelper.deleteSelectedPhotoAlbumFullScreenImagesData(Integer.parseInt(photoAlbumId));
				for(int i=0; i<jsfullImage.length(); i++)
				{
					// An entry without a URL stores no image name.
					photoAlbumImageName = "";
					if (jsfullImage.getJSONObject(i).optString("FullImageURL").toString().trim() != null
					&& !jsfullImage.getJSONObject(i).optString("FullImageURL").toString().trim().equals("")) 
					{
						photoAlbumImageName = Util.downloadImage(context, jsfullImage.getJSONObject(i).optString("FullImageURL").toString().trim(), photoAlbumImageFolderPath);
					}
					// Title and ItemID are stored next to the downloaded name; optString makes any
					// missing ones "".
					dbHelper.insertPhotoAlbumFullScreenImagesData(photoAlbumId,
							photoAlbumImageName, 
							jsfullImage.getJSONObject(i).optString("Title").toString().trim(), 
							jsfullImage.getJSONObject(i).optString("ItemID").toString().trim());
				}
				fullImageList = dbHelper.getPhotoAlbumFullScreenImagesDataList(photoAlbumId);
			}
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return fullImageList;
	}
	
	/**
	 * Method for parsing the response of Event full screen image list.
	 */
	public ArrayList<FullScreenImageModel> getEventFullScreenImageList(String jsonstring, Context context, String eventDetailId) {
		ArrayList<FullScreenImageModel> fullImageList = new ArrayList<FullScreenImageModel>();
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		String eventPhotoImageName = "";
		String eventPhotoImageFolderPath = context.getExternalFilesDir(
				context
				.getString(R.string.app_name)
				+ File.separator
				+ "Images"
				+ File.separator
				+ "EventDetail"
				+ File.separator 
				+ "EventFullScreenImages"
				+ File.separator
				+ "Images_Event_"
				+ eventDetailId).toString();
		try 
		{			
			JSONObject json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
			// "cma" from json 
			JSONObject result = cma.getJSONObject("result"); 
			JSONArray data = result.getJSONArray("data");
			if (data != null && data.length() > 0) 
			{
				// Uses the same id parse as the album method. Event entries store only the
				// downloaded name, which is reset per entry so an entry without a URL stores "".
				dbHelper.deleteSelectedEventFullScreenImagesData(Integer.parseInt(eventDetailId));
				for (int i = 0; i < data.length(); i++) 
				{
					eventPhotoImageName = "";
					if (data.getJSONObject(i).optString("ImagesUrls").toString().trim() != null
					&& !data.getJSONObject(i).optString("ImagesUrls").toString().trim().equals("")) 
					{
						eventPhotoImageName = Util.downloadImage(context, data.getJSONObject(i).optString("ImagesUrls").toString().trim(), eventPhotoImageFolderPath);
					}
					dbHelper.insertEventFullScreenPhotosData(eventDetailId,
							eventPhotoImageName);
				}
				// Read back by eventDetailId, so the result comes from the database rather than
				// the reply.
				fullImageList = dbHelper.getEventDetailFullImagesList(eventDetailId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fullImageList;
	}
}
