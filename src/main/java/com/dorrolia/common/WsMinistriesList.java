/*
 * Parses the server's ministry responses, whose payload sits under cma.result.data, and keeps the
 * local database in step with them. getMinistriesList replaces every stored ministry row with the
 * array it receives and downloads each ministry image first, so the row can hold the local path.
 * It returns models built straight from the JSON, comments included. getMinistryInfo inserts or
 * updates one ministry's information text and then returns what the database holds for that id.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.MinistiresListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parse the JSON data for Ministries List & Ministry detail information
 * 
 */
public class WsMinistriesList {

	/**
	 * Set at the start of each public method from the application object, so it is only usable
	 * after one of them has run.
	 */
	private DBHelper dbHelper;

	private FlockcareMobileApplication application;

	/**
	 * This method is to parse ministries list JSON data & store into
	 * database
	 * 
	 * @param jsonstring
	 * @param context
	 * @return ArrayList<MinistiresListModel>
	 */
	public ArrayList<MinistiresListModel> getMinistriesList(String jsonstring,
			Context context) {
		ArrayList<MinistiresListModel> ministryDataList = new ArrayList<MinistiresListModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		// Ministry images are saved under the app's external files directory, in
		// app_name/Images/Ministries. Without external storage there is no directory and no image
		// is saved.
		File folder = context.getExternalFilesDir(
				context.getString(R.string.app_name) + File.separator
						+ "Images" + File.separator + "Ministries");
		String folderPath = folder != null ? folder.toString() : null;
		String localImagePath = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONArray data= result.getJSONArray("data");

			// Stored ministries are cleared only when the array has at least one entry, so an
			// empty array keeps the old rows and returns an empty list. If a key read with
			// getString is missing, the loop stops. The method then returns the entries built so
			// far, and only those have rows inserted.
			if (data != null && data.length() > 0) {
				dbHelper.deleteMinistriesData();
				for (int i = 0; i < data.length() ; i++) {
					localImagePath = "";
					MinistiresListModel ministriesObj = new MinistiresListModel();
					ministriesObj.setMinistriesId(data.getJSONObject(i)
							.getString("MinistryId").trim());
					ministriesObj.setMinistryName(data.getJSONObject(i)
							.getString("MinistryName"));
					ministriesObj.setMinistriesImgUrl(data.getJSONObject(i)
							.getString("MinistryImageURL"));
					ministriesObj.setMiniNoOfLikes(data.getJSONObject(i)
							.getString("NoOFlikes").trim());
					ministriesObj.setMiniStriesNoOfCommnt(data.getJSONObject(i)
							.getString("NoOfComments").trim());
					JSONArray jsComments = data.getJSONObject(i)
							.getJSONArray("Comments");
					// The three arrays are parallel: index j of each belongs to the same comment,
					// and all are empty when Comments is an empty array.
					String[] username = new String[jsComments.length()];
					String[] comments = new String[jsComments.length()];
					String[] date = new String[jsComments.length()];
					for (int j = 0; j < jsComments.length(); j++) {
						username[j] = (jsComments.getJSONObject(j).getString(
								"UserName"));
						comments[j] = (jsComments.getJSONObject(j).getString(
								"Comment"));
						date[j] = (jsComments.getJSONObject(j).getString("Date"));
					}
					ministriesObj.setUsername(username);
					ministriesObj.setComments(comments);
					ministriesObj.setDate(date);
					ministryDataList.add(ministriesObj);

					// An image is fetched only for a non-blank URL. Otherwise localImagePath keeps
					// the empty string reset at the top of this iteration, so one ministry's path
					// never carries over to the next.
					if (!data.getJSONObject(i)
							.optString("MinistryImageURL").toString().trim()
							.equals("")
							&& data.getJSONObject(i)
									.optString("MinistryImageURL").toString()
									.trim() != null) {

						localImagePath = Util.downloadImage(context,data.getJSONObject(i)
								.optString("MinistryImageURL").toString().trim(),
								folderPath);
					}

					// The row stores the downloaded file's local path, while the returned model
					// carries the remote URL.
					dbHelper.insertMinistriesData(
							data.getJSONObject(i).optString("MinistryId").trim(),
							data.getJSONObject(i).optString("MinistryName"),
							localImagePath,
							data.getJSONObject(i).optString("NoOFlikes"),
							data.getJSONObject(i).optString("NoOfComments"));
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	
		return ministryDataList;
	}

	/**
	 * This method is to parse ministry detail data & store into database
	 * 
	 * @param jsonString
	 * @param context
	 * @param ministryId
	 * @return ArrayList<MinistiresListModel>
	 */
	public ArrayList<MinistiresListModel> getMinistryInfo(String jsonString,
			Context context, String ministryId) {
		ArrayList<MinistiresListModel> ministryDetailData = new ArrayList<MinistiresListModel>();
		JSONObject json=null;
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		try {
			json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject data = result.getJSONObject("data");

			if (data != null && data.length() > 0) {
				// ministryId must be a numeric string, because a NumberFormatException from
				// Integer.parseInt is not caught by the JSONException handler. A stored id has its
				// text updated, so a second call for the same id does not insert again.
				if (!dbHelper.isMinistryIdExists(Integer.parseInt(ministryId))) {
					dbHelper.insertMinistriesInfoData(ministryId, data.optString("InformatoinText").toString().trim());
				} else {
					dbHelper.updateMinistriesDetailData(ministryId, data.optString("InformatoinText").toString().trim());
				}
			}
			// This read runs even when data is empty, so the caller then gets whatever was stored
			// earlier for this id.
			ministryDetailData = dbHelper.getMinistryDataInfo(ministryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ministryDetailData;
	}
}
