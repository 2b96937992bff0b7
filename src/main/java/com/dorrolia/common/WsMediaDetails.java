/*
 * Parses the video, track and photo detail responses, each into a one-entry list of models with a
 * parallel-array comment thread, and caches each detail under its itemId in the database. The
 * video and photo parsers download images into per-item folders and store the local paths. The
 * photo parser also copies the full image to a fixed share file. The methods share only the
 * database helper, which each call fetches again from the application.
 */
package com.dorrolia.common;

import android.content.Context;
import android.os.Environment;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.PhotoDetailModel;
import com.dorrolia.model.TrackListDetailModel;
import com.dorrolia.model.VideoDetailModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class use for parsing media detail api responses
 *
 */
public class WsMediaDetails {
	
	private DBHelper dbHelper;
	private FlockcareMobileApplication application;
	
	/**
	 * Returns one model when data is non-empty and every required key is present, and an empty
	 * list otherwise. The thumbnail download happens before the other keys are read, so a parse
	 * that later fails may still have fetched the image.
	 */
	public ArrayList<VideoDetailModel> getVideoDetails(String videoDetailResponse,Context context,String itemId){
		//-----------getting VideoDetail Response---------------------\\
		ArrayList<VideoDetailModel> videoDetail = new ArrayList<VideoDetailModel>();
		application = (FlockcareMobileApplication)context.getApplicationContext();
		dbHelper = application.getDbHelper();
		// Image name path
		String videoDetailImageNamePath = context.getExternalFilesDir(context.getString(R.string.app_name)+ 
																	  File.separator + 
																	  "Images" + 
																	  File.separator+
																	  "VideoAlbum" + 
																	  File.separator+
																	  "VideoAlbumDetail" + 
																	  File.separator+
																	  "VideoDetail_"+itemId).toString();
		try {
			String videoImage = "";
			JSONObject Jobj = new JSONObject(videoDetailResponse);
			JSONObject cma = Jobj.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");
			// An empty data object skips the download, the model and all database work, and the
			// method returns an empty list.
			if (data != null && data.length() > 0) {
				if(data.optString("VideoThumbnailImageURL").toString().trim()!= null && 
						 !data.optString("VideoThumbnailImageURL").toString().trim().equals("")){
							// The local path of the download is what gets stored, while the model
							// keeps the remote URL. When VideoThumbnailImageURL is absent,
							// videoImage stays empty.
							videoImage = Util.downloadImage(context,
								 data.optString("VideoThumbnailImageURL").toString().trim(), 
								 videoDetailImageNamePath);
							}
				
				VideoDetailModel vdModel = new VideoDetailModel();
				vdModel.setVideoThumbnailImageURL(data.getString("VideoThumbnailImageURL").toString().trim());
				vdModel.setVideoTitle(data.getString("VideoTitle").toString().trim());
				vdModel.setVideoYouTubeURL(data.getString("VideoYouTubeURL").toString().trim());
				vdModel.setNoOFlikes(data.getString("NoOFlikes").toString().trim());
				vdModel.setNoOfComments(data.getString("NoOfComments").toString().trim());
				vdModel.setAllowComment(data.getString("AllowComment").toString().trim());
				
				
				// ---------Comments--------
				JSONArray Comments = data.getJSONArray("Comments");
				// The three arrays run in parallel: index i of Username, Comment and Date
				// describes the same comment, so a thread of 3 gives three arrays of length 3. An
				// empty Comments array gives empty arrays, while a missing one throws.
				String Username[] = new String[Comments.length()];
				String Comment[] = new String[Comments.length()];
				String Date[] = new String[Comments.length()];
				for (int i = 0; i < Comments.length(); i++) {
					Username[i] = Comments.getJSONObject(i).getString("UserName");
					Comment[i] = Comments.getJSONObject(i).getString("Comment");
					Date[i] = Comments.getJSONObject(i).getString("Date");
				}
				vdModel.setUsername(Username);
				vdModel.setComment(Comment);
				vdModel.setDate(Date);
				videoDetail.add(vdModel);
				// The stored row is replaced only after the model is built, so a missing required
				// key above keeps the old row. itemId must be numeric; a non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle.
				dbHelper.deleteSelectedVideoDetail(Integer.parseInt(itemId));
				// The stored fields use optString, so keys the model never reads, such as RefID,
				// AndroidLink and RetailerLink, are saved as empty strings when absent.
				dbHelper.insertVideoDetailData(data.optString("VideoTitle").toString().trim(), 
											 	videoImage, 
											 	data.optString("RefID").toString().trim(), 
											 	data.optString("NoOfComments").toString().trim(), 
											 	data.optString("NoOFlikes").toString().trim(), 
											 	data.optString("AllowComment").toString().trim(), 
											 	data.optString("AndroidLink").toString().trim(),
											 	data.optString("RetailerLink").toString().trim(),
											 	itemId,
											 	data.optString("VideoYouTubeURL").toString().trim());
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoDetail;
	}
	
	
	/**
	 * Media Track Detail Api 
	 */
	public ArrayList<TrackListDetailModel> getTrackDetail(String trackDetailResponse,Context context,String itemId ){

		ArrayList<TrackListDetailModel> trackDetail = new ArrayList<TrackListDetailModel>();
		application = (FlockcareMobileApplication)context.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		try {
			     JSONObject Jobj = new JSONObject(trackDetailResponse);
			     JSONObject cma = Jobj.getJSONObject("cma");
			     JSONObject result = cma.getJSONObject("result");
			     JSONObject data = result.getJSONObject("data");
			     if(data!=null && data.length() >0){
			    	 // The cached row for itemId is deleted before the model is built and the
			    	 // insert comes last, so the cache is refilled only when every required key
			    	 // parses.
			    	 dbHelper.deleteSelectedTrackDetailData(Integer.parseInt(itemId));
			    	 TrackListDetailModel trackModel = new TrackListDetailModel();
				     trackModel.setTrackURL(data.getString("TrackURL").toString().trim());
				     trackModel.setTrackTitle(data.getString("TrackTitle").toString().trim());
				     // The model's detail text takes ArtistName. The stored row gets
				     // TrackDetailtext and ArtistName separately, and TrackDetailtext is read with
				     // optString, so it may be stored empty.
				     trackModel.setTrackDetailtext(data.getString("ArtistName").toString().trim());
				     trackModel.setNoOfLikes(data.getString("NoOfLikes").toString().trim());
				     trackModel.setNoOfComments(data.getString("NoOfComments").toString().trim());
				     trackModel.setDuration(data.getString("Duration").toString().trim());
				     trackModel.setAllowComment(data.getString("AllowComment").toString().trim());
				     // Links is required: if it is missing, getJSONObject throws and the insert
				     // below, which reads links, never runs.
				     JSONObject links = data.getJSONObject("Links");
				     trackModel.setAndroidUrl(links.getString("AndroidLink").toString().trim());
				     trackModel.setRetailerlink(links.getString("RetailerLink").toString().trim());
				     
				     JSONArray Comments = data.getJSONArray("Comments");
					
				     String Username[] = new String[Comments.length()];
				     String Comment[] = new String[Comments.length()];
					 String Date[] = new String[Comments.length()];
					
					for (int i = 0; i < Comments.length(); i++) {
						Username[i] = Comments.getJSONObject(i).getString("UserName");
						Comment[i] = Comments.getJSONObject(i).getString("Comment");
						Date[i] = Comments.getJSONObject(i).getString("Date");
					}
				
					  trackModel.setUsername(Username);
					  trackModel.setComments(Comment);
					  trackModel.setDate(Date);
				     
				     trackDetail.add(trackModel);
				     // The insert passes itemId as a string, while the delete above parsed it to
				     // an int. A non-numeric itemId has already stopped at that parse with a
				     // NumberFormatException, which is not caught here.
				     dbHelper.insertTrackDetailData(data.optString("TrackTitle").toString().trim(), 
				    		 					    data.optString("TrackURL").toString().trim(), 
				    		 					    data.optString("TrackDetailtext").toString().trim(), 
				    		 					    data.optString("ArtistName").toString().trim(), 
				    		 					    data.optString("NoOfComments").toString().trim(), 
				    		 					    data.optString("NoOfLikes").toString().trim(), 
				    		 					    data.optString("AllowComment").toString().trim(), 
				    		 					    links.optString("AndroidLink").toString().trim(),
				    		 					    links.optString("RetailerLink").toString().trim(),
				    		 					    data.optString("Duration").toString().trim(),
				    		 					    itemId);
			     }
		   } catch (JSONException e) {
			         e.printStackTrace();
		}
		
				
		return trackDetail;
	}
	/**
     * Media Photo Detail Api
     */
	public ArrayList<PhotoDetailModel> getPhotoDetails(String photoDetailResponse,Context context,String itemId)
	{
		
		ArrayList<PhotoDetailModel> photoDetailData = new ArrayList<PhotoDetailModel>();
		application = (FlockcareMobileApplication)context.getApplicationContext();
		dbHelper = application.getDbHelper();
		// Thumbnails go in PhotoAlbumDetail_ plus itemId, and full images in its LargeImage
		// subfolder, so for item 12 the large file sits under PhotoAlbumDetail_12/LargeImage.
		String thumbanaiImageNamePath = context.getExternalFilesDir(context.getString(R.string.app_name)+ 
				 													File.separator + 
				 													"Images" + 
				 													File.separator+
				 													"PhotoAlbum" + 
				 													File.separator+
				 													"PhotoAlbumDetail" + 
				 													File.separator+
				 													"PhotoAlbumDetail_"+itemId).toString();
		
		String detailImageNamePath = context.getExternalFilesDir(context.getString(R.string.app_name)+ 
					 											File.separator + 
					 											"Images" + 
					 											File.separator+
					 											"PhotoAlbum" + 
					 											File.separator+
					 											"PhotoAlbumDetail" + 
					 											File.separator+
					 											"PhotoAlbumDetail_"+itemId+
					 											File.separator+
					 											"LargeImage"
					 											).toString();
		// The share path is a single fixed folder in the external storage root, named from the
		// app_name string, so every photo viewed overwrites the same ShareImage.png.
		String shareImageNamePath = Environment.getExternalStorageDirectory().toString()+ 
									File.separator +
									context.getString(R.string.app_name)+
									File.separator +
									"PhotoAlbumDetail"+
									File.separator ;	
 		try {
			String thumbnailImagePath = "";
			String largeImagePath = "";
	        JSONObject jsonobj = new JSONObject(photoDetailResponse);
	        JSONObject cma=jsonobj.getJSONObject("cma");
	        JSONObject result=cma.getJSONObject("result");
	        JSONObject albumdata =result.getJSONObject("data");
	        if(albumdata!=null && albumdata.length() > 0){
	        	    
	        	    // The cached row is deleted before any image is fetched or any key is read,
	        	    // and it is replaced only by the insert at the end.
	        	    dbHelper.deleteSelectedPhotoDetail(Integer.parseInt(itemId));
	        	
	        	    if(albumdata.optString("LargeImageURL").toString().trim()!= null && 
				       !albumdata.optString("LargeImageURL").toString().trim().equals("")){
					    // The thumbnail is downloaded from LargeImageURL. That local path is
					    // stored as the thumbnail, while the model keeps the remote LargeImageURL.
					    thumbnailImagePath = Util.downloadImage(context,
							 				  albumdata.optString("LargeImageURL").toString().trim(), 
							 				  thumbanaiImageNamePath);
					}
	        	   
	        	    if(albumdata.optString("FullImageURL").toString().trim()!= null && 
					   !albumdata.optString("FullImageURL").toString().trim().equals("")){
						largeImagePath = Util.downloadImage(context,
					 			 albumdata.optString("FullImageURL").toString().trim(), 
					 			 detailImageNamePath);
	        	    
	        	    // The share copy is refreshed only when FullImageURL is present and the
	        	    // download returned a non-empty path. The old ShareImage.png is deleted before
	        	    // the new large image is copied under that same name.
	        	    if(largeImagePath!=null && largeImagePath.length() > 0 ){
	        	    	
	        	    	File oldShareImage = new File(shareImageNamePath+File.separator+"ShareImage.png");
	        	    	if(oldShareImage!=null && oldShareImage.exists()){
	        	    		oldShareImage.delete();
	        	    	}
	        	    	
	        	    	Util.copyDataToSD(largeImagePath,
	        	    					  shareImageNamePath,
	        	    					 "ShareImage.png");
	        	    }
	        	    
					}
	            // Every model field is read through getString. A response lacking any of these six
	            // keys throws after the images have been downloaded and the old row deleted.
	            PhotoDetailModel pdModel = new PhotoDetailModel();
	            pdModel.setLargeImageUrl(albumdata.getString("LargeImageURL").toString().trim());
	            pdModel.setNoOfLikes(albumdata.getString("NoOfLikes").toString().trim());
	            pdModel.setNoOfComments(albumdata.getString("NoOfComments").toString().trim());
	            pdModel.setFullImage(albumdata.getString("FullImageURL").toString().trim());
	            pdModel.setAllowComment(albumdata.getString("AllowComment").toString().trim());
	            pdModel.setCaption(albumdata.getString("Caption").toString().trim());
	            
	            
	            //-----Comments----
	            JSONArray Comments = albumdata.getJSONArray("Comments");
	            // Index i of each array holds one comment's user name, text and date. An empty
	            // Comments array gives three empty arrays.
	            String Username[] = new String[Comments.length()];
	            String Comment[] = new String[Comments.length()];
				String Date[] = new String[Comments.length()];
				for (int i = 0; i < Comments.length(); i++) {
					Username[i] = Comments.getJSONObject(i).getString("UserName");
					Comment[i] = Comments.getJSONObject(i).getString("Comment");
					Date[i] = Comments.getJSONObject(i).getString("Date");
				}
				pdModel.setUsername(Username);
				pdModel.setComments(Comment);
				pdModel.setDate(Date);
				photoDetailData.add(pdModel);
				// The stored row holds the local large and thumbnail paths, which are empty when
				// their URL was absent. It also holds AndroidLink and RetailerLink, which the
				// model never reads and which default to empty strings.
				dbHelper.insertPhotoDetailData( albumdata.optString("Caption").toString().trim(), 
											   largeImagePath, 
											   thumbnailImagePath, 
											   albumdata.optString("NoOfComments").toString().trim(), 
											   albumdata.optString("NoOfLikes").toString().trim(), 
											   albumdata.optString("AllowComment").toString().trim(), 
											   albumdata.optString("AndroidLink").toString().trim(), 
											   albumdata.optString("RetailerLink").toString().trim(),
											   itemId);
	            
	        }
		 } catch (JSONException e) {
		           e.printStackTrace();
		 }
		 return photoDetailData ;
			
	}
	
	
  }
