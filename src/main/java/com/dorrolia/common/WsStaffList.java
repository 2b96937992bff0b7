/*
 * Turns staff responses from cma.result.data into database rows and models. getStaffListData
 * replaces every stored staff row, downloading each thumbnail first, and returns the list read
 * back from the database. getStaffDetailData replaces one staff member's stored details and
 * downloads the large image into a folder named for that staff id. It returns a model built from
 * the JSON, with its comments. Both results are kept in instance fields rather than locals.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.StaffDetailModel;
import com.dorrolia.model.StaffListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parse the JSON data for Staff List & Staff detail information
 *
 */
public class WsStaffList {

	private DBHelper dbHelper;

	private FlockcareMobileApplication application;

	/**
	 * When the response has no staff entries, the method returns whatever an earlier call on this
	 * object left here, or an empty list.
	 */
	private ArrayList<StaffListModel> staffList = new ArrayList<StaffListModel>();

	/**
	 * Each successful detail call appends here, so reusing one WsStaffList object also returns
	 * earlier staff members' details.
	 */
	private ArrayList<StaffDetailModel> staffDetail = new ArrayList<StaffDetailModel>();

	/**
	 * This method is to parse Staff list JSON data & store into data
	 * base
	 * 
	 * @param jsonstring
	 * @param context
	 * @return ArrayList<StaffListModel>
	 */
	public ArrayList<StaffListModel> getStaffListData(String jsonstring,
			Context context) {
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		File folder = context.getExternalFilesDir(
				context.getString(R.string.app_name) + File.separator
						+ "Images" + File.separator + "StaffList");
		String folderPath = folder != null ? folder.toString() : null;
		String localImagePath = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject staff = result.getJSONObject("data");
			JSONArray jsStaffList = staff.getJSONArray("Staff");
			// The table is cleared only for a non-empty Staff array, so an empty response keeps
			// the previously stored staff.
			if (jsStaffList != null && jsStaffList.length() > 0) {
				dbHelper.deleteStaffData();
				for (int i = 0; i < jsStaffList.length(); i++) {
					localImagePath = "";

					// The image is downloaded before the insert so the row can hold the local file
					// path. A blank URL leaves the empty path reset above.
					if (!jsStaffList.getJSONObject(i)
							.optString("ThumnailImageurl").toString().trim()
							.equals("")
							&& jsStaffList.getJSONObject(i)
									.optString("ThumnailImageurl").toString()
									.trim() != null) {

						localImagePath = Util
								.downloadImage(
										context,
										jsStaffList.getJSONObject(i)
												.optString("ThumnailImageurl")
												.toString().trim(),
										folderPath);
					}
					// These fields use getString, so a missing one ends the loop before staffList
					// is refreshed. By then the table has already been cleared and partly
					// refilled.
					dbHelper.insertStaffListData(
							jsStaffList.getJSONObject(i).getString("PersonName"),
							localImagePath,
							jsStaffList.getJSONObject(i).getString("StaffID"),
							jsStaffList.getJSONObject(i).getString(
									"Designation"));
				}
				staffList = dbHelper.getStaffDataList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return staffList;
	}

	/**
	 * This method is to parse Staff Info JSON data & store into data
	 * base
	 * 
	 * @param jsonstring
	 * @param context
	 * @param staffId
	 * @return ArrayList<StaffDetailModel>
	 */
	public ArrayList<StaffDetailModel> getStaffDetailData(String jsonstring,
			Context context, String staffId) {
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		// Each staff member's large image goes into its own StaffDetail_ subfolder named by
		// staffId, under the staff list image folder.
		File folder = context.getExternalFilesDir(
				context.getString(R.string.app_name) + File.separator
						+ "Images" + File.separator + "StaffList"
						+ File.separator + "StaffDetail_" + staffId);
		String folderPath = folder != null ? folder.toString() : null;
		String localImagePath = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONObject jsStaffData = result.getJSONObject("data");
			if (jsStaffData != null && jsStaffData.length() > 0) {
				// staffId must parse as an int, since a NumberFormatException here is not caught
				// by the JSONException handler.
				dbHelper.deleteSelectedStaffData(Integer.parseInt(staffId));

				if (!jsStaffData.optString("LargeImageurl").toString().trim()
						.equals("")
						&& jsStaffData.optString("LargeImageurl").toString()
								.trim() != null) {
					localImagePath = Util.downloadImage(context,
							jsStaffData.optString("LargeImageurl").toString()
									.trim(), folderPath);
				}
				StaffDetailModel staffDetailObj = new StaffDetailModel();
				staffDetailObj.setPersonName(jsStaffData.getString("PersonName").toString().trim());
				staffDetailObj.setInfoText(jsStaffData.getString("InformatoinText").toString().trim());
				staffDetailObj.setNoOfLikes(jsStaffData.getString("NoOFlikes").toString().trim());
				staffDetailObj.setNoOfCommnt(jsStaffData.getString("NoOfComments").toString().trim());
				// The model keeps the remote LargeImageurl, while the database row below gets the
				// downloaded local path.
				staffDetailObj.setThumbUrl(jsStaffData.optString("LargeImageurl").toString().trim());
				JSONArray jsComments = jsStaffData.getJSONArray("Comments");
				String username[] = new String[jsComments.length()];
				String comment[] = new String[jsComments.length()];
				String date[] = new String[jsComments.length()];
				// With no comments the setters are skipped, so the model's comment fields keep
				// whatever a new StaffDetailModel holds.
				if (jsComments.length() > 0) {
					for (int j = 0; j < jsComments.length(); j++) {
						username[j] = jsComments.getJSONObject(j).getString("UserName").toString().trim();
						comment[j] = jsComments.getJSONObject(j).getString("Comment").toString().trim();
						date[j] = jsComments.getJSONObject(j).getString("Date");
					}
					staffDetailObj.setComment(comment);
					staffDetailObj.setUsername(username);
					staffDetailObj.setDate(date);
				}
				staffDetail.add(staffDetailObj);
				// The argument order here is name, image path, comment count, like count, info
				// text, id, which differs from the order of the model setters above.
				dbHelper.insertStaffDetailData(jsStaffData.optString("PersonName").toString().trim(), localImagePath, jsStaffData.optString("NoOfComments").toString().trim(), jsStaffData.optString("NoOFlikes").toString().trim(),
						jsStaffData.optString("InformatoinText").toString().trim(), staffId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return staffDetail;
	}
}
