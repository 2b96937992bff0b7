package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TestimonialsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to parse the JSON data for Testimonials Web-Service & store into
 * database
 * 
 */
public class WsTestimonials {

	private DBHelper dbHelper;

	private FlockcareMobileApplication application;

	/**
	 * This method is to get the list of testimonials
	 * 
	 * @param jsonString
	 * @param context
	 * @return ArrayList<TestimonialsModel>
	 */
	public ArrayList<TestimonialsModel> getTestimonialsList(String jsonString,
			Context context) {
		ArrayList<TestimonialsModel> testimonialsList = new ArrayList<TestimonialsModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONArray data = result.getJSONArray("data");

			// Existing testimonials are deleted only when the new array is non-empty.
			if (data != null && data.length() > 0) {
				dbHelper.deleteTestimonialsData();
				for (int i = 0; i < data.length(); i++) {
					// Missing Title or Description are stored as empty strings, as optString gives
					// for absent keys.
					dbHelper.insertTestimonialsData(data.getJSONObject(i).optString("Title").toString().trim(), data.getJSONObject(i).optString("Description").toString().trim());
				}
				// The returned list comes from the database after the inserts.
				testimonialsList = dbHelper.getTestimonialsDataList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return testimonialsList;
	}
}
