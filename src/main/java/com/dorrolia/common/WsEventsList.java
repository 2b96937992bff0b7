/*
 * Turns JSON replies from the event web calls into model lists, reading each reply through cma,
 * then result, then data. The list, detail and photo parsers take a Context, load the
 * application's DBHelper into the shared fields, pass every parsed entry to the helper's write
 * calls and return what the helper reads back, so their results come from the database rather than
 * straight from the JSON. The detail and photo parsers first download image URLs into folders
 * under the app's external files directory. The comment and attendance parsers need no Context and
 * build one model directly from the reply.
 */
package com.dorrolia.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.EventDetailModel;
import com.dorrolia.model.EventListModel;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Separate class to parse the response of Events list 
 *
 *
 */
public class WsEventsList {
	/**
	 * Reassigned from the Context at the start of each Context-taking method, together with
	 * dbHelper; the comment and attendance parsers leave both untouched.
	 */
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;

	/**
	 * Method for parsing Events list response 
	 */
	public ArrayList<EventListModel> eventListParseJson(String jsonstring,
			Context context) throws ParseException 
	{
		ArrayList<EventListModel> eventList = new ArrayList<EventListModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		try {
			JSONObject json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json 
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");
			// getJSONObject throws instead of returning null, so only the length test matters: an
			// empty data object skips the delete and returns an empty list.
			if (data != null && data.length() > 0) {
				// Called before Events is read, so a reply whose data lacks that array still
				// reaches this delete and then ends in the catch with an empty list.
				dbHelper.deleteEventsData();
				JSONArray jsEvents = data.getJSONArray("Events"); // extracting value of
															// "Events"
															// from json
				for (int i = 0; i < jsEvents.length(); i++) 
				{
					String eventDate = "";
					// optString yields "" for a missing key. EventDate "A" with EndDate " B "
					// gives "A - B", because EndDate is trimmed and EventDate is not.
					if(!jsEvents.getJSONObject(i).optString("EndDate").toString().trim().equals(""))
					{
						eventDate = jsEvents.getJSONObject(i).optString("EventDate") + " - " +jsEvents.getJSONObject(i).optString("EndDate").toString().trim();
					}else{
						eventDate = jsEvents.getJSONObject(i).optString("EventDate");
					}
					// All eight values go in as strings in this fixed order, which must match the
					// parameters of insertEventsData.
					dbHelper.insertEventsData(
							jsEvents.getJSONObject(i).optString("EndDate").toString().trim(), 
								jsEvents.getJSONObject(i).optString("EndTime").toString().trim(), 
								eventDate, 
								jsEvents.getJSONObject(i).optString("EventID"), 
								jsEvents.getJSONObject(i).optString("EventLocation"),
								jsEvents.getJSONObject(i).optString("EventName"),
								jsEvents.getJSONObject(i).optString("IsPastEvent"),
								jsEvents.getJSONObject(i).optString("StartTime").toString().trim());
				}
				// The result is read back from the helper, so its content and order come from the
				// database, not from the reply.
				eventList = dbHelper.getEventsDataList();
			}
			return eventList;
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return eventList;
	}

	/**
	 * Method for parsing the response of events comment.
	 */
	public ArrayList<EventListModel> eventCommentList(String jsonString) 
	{

		// Returns at most one model; its three arrays are index-aligned, so entry i of each comes
		// from the same Comments item.
		ArrayList<EventListModel> events = new ArrayList<EventListModel>();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json
			String systemStatus = cma.getString("system_status");
			System.out.println("values:" + systemStatus);
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");
			JSONArray jsEvents = data.getJSONArray("Comments"); // extracting
																// value of
																// Comments from
																// json
			EventListModel eventsObj = new EventListModel();
			
			String[] username = new String[jsEvents.length()];
			
			String[] comment = new String[jsEvents.length()];
			
			String[] date = new String[jsEvents.length()];
			for (int i = 0; i < jsEvents.length(); i++) {
				// getString throws on a missing key, so one incomplete comment aborts the parse,
				// and because the add happens after the loop the list is then empty. An empty
				// Comments array still yields one model holding three empty arrays.
				username[i] = jsEvents.getJSONObject(i).getString("UserName").toString().trim();
				
				comment[i] = jsEvents.getJSONObject(i).getString("Comment").toString().trim();
				
				date[i] = jsEvents.getJSONObject(i).getString("Date").toString().trim();
			}
			
			eventsObj.setEventUsername(username);
			
			eventsObj.setEventComment(comment);
			
			eventsObj.setEventCommentDate(date);
			
			events.add(eventsObj);
			
			return events;
		} catch (Exception e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return events;
	}

	
	/**
	 * Method for parsing event detail information.
	 */
	public ArrayList<EventDetailModel> eventDetailList(String jsonString,Context context, String eventId) 
	{
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		ArrayList<EventDetailModel> eventDetailList = new ArrayList<EventDetailModel>();
		String dirPath = "";
		String destFilePath = "";
		// The download folder depends only on the app name, so the detail image of every event
		// lands in the same directory.
		String eventImageFolderPath = context.getExternalFilesDir(
				context
				.getString(R.string.app_name)
				+ File.separator
				+ "Images"
				+ File.separator + "EventDetail").toString();
		String eventImageName = "";
		try 
		{				
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json
			JSONObject result = cma.getJSONObject("result"); 
			JSONArray data = result.getJSONArray("data");
			if (data != null && data.length() > 0) 
			{
				for (int i = 0; i < data.length(); i++) 
				{
					eventImageName = "";
					// optString never returns null, so only the empty test matters; an entry
					// without an image URL skips the download and is stored with no image name.
					if (data.getJSONObject(i).optString("EventImageURL").toString().trim() != null
					&& !data.getJSONObject(i).optString("EventImageURL").toString().trim().equals("")) 
					{
						eventImageName = Util.downloadImage(context, data.getJSONObject(i).optString("EventImageURL").toString().trim(),eventImageFolderPath);
						// A null or empty download result skips the share copy but is still stored
						// as the image name.
						if(eventImageName != null && eventImageName.length() > 0)
						{
							dirPath = Environment.getExternalStorageDirectory().toString() + File.separator
									+ context.getString(R.string.app_name) + File.separator
									+ "EventDetail" + File.separator;
							File sdTemp = new File(dirPath + File.separator + "ShareImage.png");
							// sdTemp is never null after new. The old ShareImage.png is removed
							// before copying, so with several entries that have images, the last
							// download is the one left as the share file.
							if(sdTemp != null && sdTemp.exists()){
							sdTemp.delete();
							}
							destFilePath =  dirPath;
							Util.copyDataToSD(eventImageName,destFilePath,"ShareImage.png");
						}
					}
					// The check uses the method's eventId, not a value from the entry, so every
					// entry is written under that one id. Integer.parseInt throws on a non-numeric
					// id, and the catch then returns an empty list.
					if (!dbHelper.isEventDetailIdExists(Integer.parseInt(eventId)))
					{
						dbHelper.insertEventDetailData(eventId,
								data.getJSONObject(i).optString("EventImageURL").toString().trim(),
								eventImageName,
								data.getJSONObject(i).optString("EventInfo").toString().trim(),
								data.getJSONObject(i).optString("EventName").toString().trim(),
								data.getJSONObject(i).optString("Latitude").toString().trim(),
								data.getJSONObject(i).optString("Longitude").toString().trim(), 
								data.getJSONObject(i).optString("NoOfPeopleAttending").toString().trim(),
								data.getJSONObject(i).optString("AllowComment").toString().trim());
					}else{
						dbHelper.updateEventDetailData(eventId,
								data.getJSONObject(i).optString("EventImageURL").toString().trim(),
								eventImageName,
								data.getJSONObject(i).optString("EventInfo").toString().trim(),
								data.getJSONObject(i).optString("EventName").toString().trim(),
								data.getJSONObject(i).optString("Latitude").toString().trim(),
								data.getJSONObject(i).optString("Longitude").toString().trim(), 
								data.getJSONObject(i).optString("NoOfPeopleAttending").toString().trim(),
								data.getJSONObject(i).optString("AllowComment").toString().trim());
					}
				}
				// Skipped for an empty data array, so an empty reply returns an empty list and
				// makes no writes.
				eventDetailList = dbHelper.getEventDetailList(eventId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventDetailList;
	}


	/**
	 * Method for parsing event photos list
	 */
	public ArrayList<EventDetailModel> eventPhotoList(String jsonString,String eventDetailId,Context context) {
		ArrayList<EventDetailModel> eventsPhotosList = new ArrayList<EventDetailModel>();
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
				+ "EventThumbImages"
				+ File.separator
				+ "Images_Event_"
				+ eventDetailId).toString();
		try {			
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json 
			JSONObject result = cma.getJSONObject("result"); 
			JSONArray data = result.getJSONArray("data");
			if (data != null && data.length() > 0) 
			{
				// Runs only when data has entries, so an empty reply keeps the stored thumbnails
				// for this id.
				dbHelper.deleteSelectedEventThumbImagesData(Integer.parseInt(eventDetailId));
				for (int i = 0; i < data.length(); i++) 
				{
					// An entry without a URL inserts an empty file name.
					eventPhotoImageName = "";
					if (data.getJSONObject(i).optString("ImagesUrls").toString().trim() != null
					&& !data.getJSONObject(i).optString("ImagesUrls").toString().trim().equals("")) 
					{
						eventPhotoImageName = Util.downloadImage(context, data.getJSONObject(i).optString("ImagesUrls").toString().trim(), eventPhotoImageFolderPath);
					}
					// Inserts one row per entry in reply order, holding whatever downloadImage
					// returned.
					dbHelper.insertEventThumbPhotosData(eventDetailId,
							eventPhotoImageName);
				}
				eventsPhotosList = dbHelper.getEventDetailThumbImagesList(eventDetailId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventsPhotosList;
	}

	/**
	 * Method for parsing event going responce.
	 */
	public ArrayList<EventDetailModel> eventPeopleGoing(String jsonString) {

		ArrayList<EventDetailModel> events = new ArrayList<EventDetailModel>();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of "cma" from json
			JSONObject result = cma.getJSONObject("result"); 
			EventDetailModel eventDetail = new EventDetailModel();
			// The count is set only when service_status equals "success" exactly after trimming;
			// otherwise the model carries just the status and db_message.
			if (cma.getString("service_status").toString().trim().equals("success")) 
			{
				eventDetail.setNoOfPeopleGoing(result.getJSONObject("data").getString("NoOfPeopleAttending").toString().trim());
			}
			
			eventDetail.setService_status(cma.getString("service_status").toString().trim());
			
			// db_message is required: if it is absent, nothing is added and the list is empty even
			// though the status was read.
			eventDetail.setDb_message(cma.getString(
					"db_message").toString().trim());
			events.add(eventDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return events;
	}

}
