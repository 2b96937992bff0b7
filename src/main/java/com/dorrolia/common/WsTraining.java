/*
 * Replaces the stored training rows with the title and description pairs in cma.result.data. It
 * returns models built from the same JSON rather than reread from the database.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TrainingModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class(WsTraining) parses the training JSON data and stores it in
 * database
 * 
 */
public class WsTraining {

	private DBHelper dbHelper;

	private FlockcareMobileApplication application;

	/**
	 * This method is to get the training data from the JSON string.
	 * 
	 * @return ArrayList<TrainingModel>
	 */
	public ArrayList<TrainingModel> getTrainingData(String jsonstring,Context context) {
		ArrayList<TrainingModel> trainingList = new ArrayList<TrainingModel>();
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		JSONObject json;
		try {
			json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			// Nothing is deleted unless result has keys and data is a non-empty array, so an empty
			// response keeps the previous training rows and returns an empty list.
			if (result != null && result.length() > 0) {
				JSONArray jsData = result.getJSONArray("data");
				if (jsData != null && jsData.length() > 0) {
					dbHelper.deleteTrainingData();
					for (int i = 0; i < jsData.length(); i++) {
						// Each entry is written to the database before its model is built, so the
						// returned list and the inserted rows follow the same order.
						dbHelper.insertTrainingData(jsData.optJSONObject(i).optString("title"),
								jsData.optJSONObject(i).optString("description"));
						TrainingModel trainingModel = new TrainingModel();
						trainingModel.setTrainingCategory(jsData.optJSONObject(i).optString("title"));
						trainingModel.setTrainingDesc(jsData.optJSONObject(i).optString("description"));
						trainingList.add(trainingModel);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trainingList;
	}
}
