/*
 * Stores tour responses from cma.result.data in the database and returns what the database then
 * holds. getTourListData replaces every tour row and saves each thumbnail locally before its row
 * is written. getTourDetailData replaces one tour's detail row and its date and location rows. It
 * downloads the large image into a folder named for the tour id.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TourDetailModel;
import com.dorrolia.model.TourListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the JSON data for the tour list and tour details & stores
 * it into database
 * 
 */
public class WsTours {

	private DBHelper dbHelper;

	private FlockcareMobileApplication application;

	/**
	 * This method is to get the list of Tours
	 * 
	 * @param jsonstring
	 * @param context
	 * @return ArrayList<TourListModel>
	 */
	public ArrayList<TourListModel> getTourListData(String jsonstring,
			Context context) {
		ArrayList<TourListModel> tourList = new ArrayList<TourListModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		String folderPath = context.getExternalFilesDir(
				context.getString(R.string.app_name) + File.separator
						+ "Images" + File.separator + "TourList").toString();
		String localImagePath = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");
			JSONArray jsTourList = data.getJSONArray("Tours");
			// An empty Tours array leaves the stored tours untouched and returns an empty list,
			// because the reread below is inside this branch.
			if (jsTourList != null && jsTourList.length() > 0) {
				dbHelper.deleteTourData();
				for (int i = 0; i < jsTourList.length(); i++) {
					// Reset for each tour, so a tour without a thumbnail URL is stored with an
					// empty path rather than the previous tour's.
					localImagePath = "";
					if (!jsTourList.getJSONObject(i).optString("ThumbnailImageURL").toString().trim().equals("") && jsTourList.getJSONObject(i).optString("ThumbnailImageURL").toString().trim() != null) {
						localImagePath = Util.downloadImage(context, jsTourList.getJSONObject(i).optString("ThumbnailImageURL").toString().trim(), folderPath);
					}
					// All three values use optString, so missing keys are stored as empty strings
					// instead of stopping the loop.
					dbHelper.insertTourListData(jsTourList.getJSONObject(i).optString("TourID"), jsTourList.getJSONObject(i).optString("TourName"), localImagePath);
				}
				tourList = dbHelper.getTourDataList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tourList;
	}

	/**
	 * This method is to get data for Tour Info
	 * 
	 * @param jsonstring
	 * @param context
	 * @param tourId
	 * @return ArrayList<TourDetailModel>
	 */
	public ArrayList<TourDetailModel> getTourDetailData(String jsonstring, Context context, String tourId) {

		ArrayList<TourDetailModel> tourDetailList = new ArrayList<TourDetailModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		String folderPath = context.getExternalFilesDir(
				context.getString(R.string.app_name) + File.separator
						+ "Images" + File.separator + "TourList"
						+ File.separator + "TourDetail_" + tourId).toString();
		String localImagePath = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject jsTours = result.getJSONObject("data");

			if (jsTours != null && jsTours.length() > 0) {
				// The detail row and all location rows for this id are removed first, so the
				// DateLocation entries below replace the old schedule instead of adding to it.
				// tourId must be numeric for Integer.parseInt.
				dbHelper.deleteSelectedTourData(Integer.parseInt(tourId));
				dbHelper.deleteSelectedTourLocationData(Integer.parseInt(tourId));
				if (!jsTours.optString("LargeImageURL").toString().trim().equals("") && jsTours.optString("LargeImageURL").toString().trim() != null) {
					localImagePath = Util.downloadImage(context, jsTours.optString("LargeImageURL").toString().trim(), folderPath);
				}
				dbHelper.insertTourDetailData(tourId, jsTours.optString("TourName").toString().trim(), jsTours.optString("TourDescription").toString().trim(), jsTours.optString("TicketMasterURL").toString().trim(), localImagePath);
				// getJSONArray throws if DateLocation is absent, and by then the detail row above
				// is already written but no location rows are.
				JSONArray jsToursLocation = jsTours.getJSONArray("DateLocation");
				for (int i = 0; i < jsToursLocation.length(); i++) {
					dbHelper.insertTourLocationData(tourId, jsToursLocation.getJSONObject(i).optString("Location").toString().trim(), jsToursLocation.getJSONObject(i).optString("Date").toString().trim());
				}
			}
			// This runs even when data is empty, returning the previously stored detail for this
			// tour.
			tourDetailList =dbHelper.getTourDetailData(tourId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tourDetailList;
	}
}
