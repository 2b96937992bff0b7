package com.dorrolia.common;

import android.util.Log;

import com.dorrolia.model.FormModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Separate class to parse the response of Forms list.
 *
 *
 */
public class WsFormsList {

	/**
	 * ArrayList to set the Forms Data
	 */
	private ArrayList<FormModel> formList = new ArrayList<FormModel>();

	/**
	 * Method for parsing the response of Forms list.
	 */
	public ArrayList<FormModel> formsListParseJson(String jsonstring) {
		// The list is a field, so each call appends to the results of earlier calls on the same
		// instance.
		try {
			JSONObject json = new JSONObject(jsonstring);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json
			JSONObject result = cma.getJSONObject("result");
			JSONArray jsForms = result.getJSONArray("data"); // extracting value
																// of "data"
																// from json
			for (int i = 0; i < jsForms.length(); i++) {
				FormModel formListObj = new FormModel();

				// getString throws on a missing key, ending the loop; forms already added stay in
				// the list.
				formListObj.setLink(jsForms.getJSONObject(i).getString(
						"Form"));
				formListObj.setTitle(jsForms.getJSONObject(i).getString(
						"Title"));
				
				

				formList.add(formListObj);
			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return formList;
	}
}
