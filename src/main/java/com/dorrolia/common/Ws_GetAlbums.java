package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.AlbumModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses album and item lists from JSON responses, replaces the matching rows in the database, and
 * returns what the database then holds rather than the parsed objects.
 */
public class Ws_GetAlbums {
	
	private DBHelper dbHelper;
	private FlockcareMobileApplication application;
	
	/** P R E P A R I N G    A U D I O   A L B U M   L I S T  **/
	public ArrayList<AlbumModel> getAlbumList(String response, Context ctx) {
		
		ArrayList<AlbumModel> audioAlbumList = new ArrayList<AlbumModel>();
		
		// Assumes the application context is a FlockcareMobileApplication; any other type throws
		// ClassCastException here.
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
				
		// Creates an java.io.File instance that points to an apps private directory on the external storage.
		File mediaDir = ctx.getExternalFilesDir(ctx.getString(R.string.app_name) + File.separator + "Images" + File.separator + "MusicAlbum");
		// getExternalFilesDir returns null when external storage is unavailable, so toString would
		// throw before any parsing starts.
		String strMediaDir = mediaDir.toString();
		
		try {
			String strLocalImage = "";
			// Expected shape is cma.result.data.Albums; a missing level throws JSONException,
			// which is caught below, so the empty list is returned and the stored albums stay
			// untouched.
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Albums");
			// Old rows are deleted only when the response has at least one album, so an empty
			// array keeps the previous data instead of clearing it.
			if(jsArray != null && jsArray.length() > 0) {
				dbHelper.deleteAudioAlbumData();
				for (int i = 0; i < jsArray.length(); i++) {
					// strLocalImage starts empty for each album, so an album with no thumbnail URL
					// is stored without an image.
					strLocalImage = "";
					if (jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim() != null && 
									!jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim().equals("")) {
						 strLocalImage = Util.downloadImage(ctx, jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim(), 
								 strMediaDir);
					}
					
					// A JSONException thrown after the delete leaves the table holding only the
					// albums inserted so far.
					dbHelper.insertMusicAlbumData(jsArray.getJSONObject(i).optString("AlbumName").toString().trim(), 
							strLocalImage, jsArray.getJSONObject(i).optString("AlbumID").toString().trim());
				}
				// Returned list is whatever the database reports after the inserts, not a copy of
				// the parsed JSON.
				audioAlbumList = dbHelper.getMusicAlbumDataList();
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
		
		return audioAlbumList;
	}
	
	
	/** P R E P A R I N G    P H O T O   A L B U M   L I S T  **/
	public ArrayList<AlbumModel> getPhotoAlbumList(String response, Context ctx) {
		
		ArrayList<AlbumModel> photoAlbumList = new ArrayList<AlbumModel>();
		
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
				
		// Creates an java.io.File instance that points to an apps private directory on the external storage.
		File photoAlbumDir = ctx.getExternalFilesDir(ctx.getString(R.string.app_name) + File.separator + "Images" + File.separator + "PhotoAlbum");
		String strPhotoAlbumDir = photoAlbumDir.toString();
		
		// Reset for each album, so a missing thumbnail URL stores no image.
		String strLocalImage = "";
		try {
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Albums");
			if(jsArray != null && jsArray.length() > 0) {
				dbHelper.deletePhotoAlbumData();
				for (int i = 0; i < jsArray.length(); i++) {
					strLocalImage = "";
					if (jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim() != null && 
							!jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim().equals("")) {
						 strLocalImage = Util.downloadImage(ctx, jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim(), strPhotoAlbumDir);
					}
				 
					 dbHelper.insertPhotoAlbumData(jsArray.getJSONObject(i).optString("AlbumName").toString().trim(), 
						 strLocalImage, jsArray.getJSONObject(i).optString("AlbumID").toString().trim());
					
				}
				
				photoAlbumList = dbHelper.getPhotoAlbumDataList();
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
		
		return photoAlbumList;
	}
	
		
	/** P R E P A R I N G    V I D E O   A L B U M   L I S T   **/
	public ArrayList<AlbumModel> getVideoAlbumList(String response, Context ctx) {
		
		ArrayList<AlbumModel> videoAlbumList = new ArrayList<AlbumModel>();
				
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		// Creates an java.io.File instance that points to an apps private directory on the external storage.
		File videoDir = ctx.getExternalFilesDir(ctx.getString(R.string.app_name) + File.separator + "Images" + File.separator + "VideoAlbum");
		String strVideoDir = videoDir.toString();
				
		// Reset for each album, as in the other lists: an album without a thumbnail stores no
		// image.
		String strLocalImage = "";
		try {
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Albums");
			if(jsArray != null && jsArray.length() > 0) {
				dbHelper.deleteVideoAlbumData();
				for (int i = 0; i < jsArray.length(); i++) {
					strLocalImage = "";
					String videoAlbumImg = jsArray.getJSONObject(i).optString("AlbumThumbnailImageURL").toString().trim();
					if ( videoAlbumImg != null && !videoAlbumImg.equals("")) 
					{
						strLocalImage = Util.downloadImage(ctx, videoAlbumImg, strVideoDir);
					}
				  
					dbHelper.insertVideoAlbumData(jsArray.getJSONObject(i).optString("AlbumName").toString().trim(), 
							strLocalImage, jsArray.getJSONObject(i).optString("AlbumID").toString().trim());
					 
				}
				videoAlbumList = dbHelper.getVideoAlbumDataList();
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
		
		return videoAlbumList;
	}

	
	/** P R E P A R I N G     M U S I C   A L B U M    T R A C K      L I S T **/
	public ArrayList<AlbumModel> getMusicAlbumTrackList(String response, Context ctx, String albumId) {
		
		ArrayList<AlbumModel> trackListData = new ArrayList<AlbumModel>();
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		try {
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Items");
			if(jsArray != null && jsArray.length() > 0) {
				// albumId must be a decimal integer string; otherwise NumberFormatException is
				// thrown, which the JSONException handler does not catch.
				dbHelper.deleteSelectedMusicAlbumDetailData(Integer.parseInt(albumId));
				for (int i = 0; i < jsArray.length(); i++) {
					dbHelper.insertMusicAlbumDetailData(jsArray.getJSONObject(i).optString("Title").toString().trim(),
							jsArray.getJSONObject(i).optString("TrackURL").toString().trim(), jsArray.getJSONObject(i).optString("ThumbnailImageURL").toString().trim(),
							jsArray.getJSONObject(i).optString("ItemID").toString().trim(), albumId);
				}
				// The lookup uses the String albumId while the delete uses the parsed int.
				trackListData = dbHelper.getMusicAlbumDetailTrackListData(albumId);
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
			
		return trackListData;
	}
	
	public ArrayList<AlbumModel> getVideoAlbumDetailList(String response, Context ctx, String albumId) {
		ArrayList<AlbumModel> trackListData = new ArrayList<AlbumModel>();
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		// Creates an java.io.File instance that points to an apps private directory on the external storage.
		File vdoAlbumDetailDir = ctx.getExternalFilesDir(ctx.getString(R.string.app_name) + File.separator + "Images" 
								+ File.separator + "VideoAlbum" + File.separator + "VideoAlbumDetail");
		String strVdoAlbumDetailDir = vdoAlbumDetailDir.toString();
		
		try {
			String strLocalImage = "";
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Items");
			if(jsArray != null && jsArray.length() > 0) {
				// Only this album's detail rows are replaced; other albums' details remain.
				dbHelper.deleteSelectedVideoAlbumDetailData(Integer.parseInt(albumId));
				for (int i = 0; i < jsArray.length(); i++) {
					
					String strVdoAlbumThumbImgURL = jsArray.getJSONObject(i).optString("ThumbnailImageURL").toString().trim();
						// A missing item thumbnail stores no image.
						strLocalImage = "";
						if(strVdoAlbumThumbImgURL != null && !strVdoAlbumThumbImgURL.equals(""))
						{
							strLocalImage = Util.downloadImage(ctx, strVdoAlbumThumbImgURL, strVdoAlbumDetailDir);
						}
						
						dbHelper.insertVideoAlbumDetailData(jsArray.getJSONObject(i).optString("Title").toString().trim(),
								jsArray.getJSONObject(i).optString("TrackURL").toString().trim(), strLocalImage, jsArray.getJSONObject(i).optString("ItemID").toString().trim(), 
								albumId);
				}
				trackListData = dbHelper.getVideoAlbumDetailDataList(albumId);
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
			
		return trackListData;
	}
	
	public ArrayList<AlbumModel> getPhotoAlbumDetailList(String response, Context ctx, String albumId) {
		ArrayList<AlbumModel> photoAlbumList = new ArrayList<AlbumModel>();
		
		application = (FlockcareMobileApplication)ctx.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		// Creates an java.io.File instance that points to an apps private directory on the external storage.
		File photoAlbumThumbnailDir = ctx.getExternalFilesDir(ctx.getString(R.string.app_name) + File.separator + "Images" 
								+ File.separator + "PhotoAlbum" + File.separator + "PhotoAlbumThumbNail");
		String strphotoAlbumThumbnailDir = photoAlbumThumbnailDir.toString();
		
		String strLocalImage = "";
		try {
			JSONObject jsMainObj = new JSONObject(response);
			JSONObject albumObj = jsMainObj.getJSONObject("cma");
			JSONObject resultObj = albumObj.getJSONObject("result");
			JSONObject dataObj = resultObj.getJSONObject("data");
			JSONArray jsArray = dataObj.getJSONArray("Items");
			if(jsArray != null && jsArray.length() > 0) {
				// Non-numeric albumId throws NumberFormatException out of this method.
				dbHelper.deleteSelectedPhotoAlbumDetailData(Integer.parseInt(albumId));
				for (int i = 0; i < jsArray.length(); i++) {
					
					String strThumbImgURL = jsArray.getJSONObject(i).optString("ThumbnailImageURL").toString().trim();
					strLocalImage = "";
					if(strThumbImgURL != null && !strThumbImgURL.equals(""))
					{
						strLocalImage = Util.downloadImage(ctx, strThumbImgURL, strphotoAlbumThumbnailDir);
					}
					
					dbHelper.insertPhotoAlbumDetailData(jsArray.getJSONObject(i).optString("Title").toString().trim(),
							strLocalImage, jsArray.getJSONObject(i).optString("ItemID").toString().trim(), albumId);
				}
				photoAlbumList = dbHelper.getPhotoAlbumDetailDataList(albumId);
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
			
		return photoAlbumList;
	}
	
}
